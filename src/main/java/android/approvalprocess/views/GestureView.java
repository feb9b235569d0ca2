/*
 * Abstract nine-point pattern lock that turns a finger stroke into a string of point indices and
 * hands it to subclass callbacks. Each touch event first rebuilds the nine hit areas from the
 * layout. Down and move events add any untouched point under the finger to the stroke list and the
 * digit buffer, and onDraw connects the chosen centers and the finger. On finger up the stroke is
 * judged: fewer than four points is rejected, validation mode passes the pattern to
 * validGesturePasswordCallback, and setting or modify mode asks for the same pattern twice before
 * calling setGesturePasswordCallback. The operation type given to the constructor decides which of
 * these modes applies.
 */
package android.approvalprocess.views;

import android.approvalprocess.R;
import android.approvalprocess.entities.GestureBasePointEntity;
import android.approvalprocess.entities.GesturePointEntity;
import android.approvalprocess.enums.GestureOptorType;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.slcore.ObjectJudge;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function
 * 手势密码
 */
public abstract class GestureView extends RelativeLayout {
    private Paint paint = null;
    /**
     * Points chosen in the current stroke, in touch order; onDraw joins their centers, and
     * isContainerGesturePoint keeps a point from being picked twice.
     */
    private List<GesturePointEntity> gestures = new ArrayList<>();
    /**
     * Hit areas of the nine points, rebuilt on every touch event from the current layout.
     */
    private List<GestureBasePointEntity> gents = new ArrayList<>();
    /**
     * The taggestureiv views are a second set of nine images that mark selected points while
     * isfirsttag is true; the ivgesture views are the touchable points themselves.
     */
    private ImageView taggestureiv01 = null;
    private ImageView taggestureiv02 = null;
    private ImageView taggestureiv03 = null;
    private ImageView taggestureiv04 = null;
    private ImageView taggestureiv05 = null;
    private ImageView taggestureiv06 = null;
    private ImageView taggestureiv07 = null;
    private ImageView taggestureiv08 = null;
    private ImageView taggestureiv09 = null;
    private ImageView ivgesture01 = null;
    private ImageView ivgesture02 = null;
    private ImageView ivgesture03 = null;
    private ImageView ivgesture04 = null;
    private ImageView ivgesture05 = null;
    private ImageView ivgesture06 = null;
    private ImageView ivgesture07 = null;
    private ImageView ivgesture08 = null;
    private ImageView ivgesture09 = null;
    private TextView forgetgptv = null;
    private TextView setgptitletv = null;
    private RelativeLayout gesturecontainerrl = null;

    /**
     * Last finger position, the loose end of the line drawn from the last chosen point.
     */
    private float moveX = 0;
    private float moveY = 0;
    /**
     * Radius of a point, half the width of the first point view; all nine points are treated as
     * that size.
     */
    private float rr = 0;
    /**
     * True while selected points are also marked on the tag views. It is cleared once a pattern of
     * four or more points is finished, and set again after the pattern is checked, accepted or
     * rejected as too short.
     */
    private Boolean isfirsttag = true;
    private Context currcontext = null;
    private GestureOptorType got = null;
    /**
     * First pattern drawn in setting or modify mode, waiting to be confirmed by the second
     * drawing; empty when no pattern is pending.
     */
    private String oldgpwd = "";
    /**
     * Digits of the current pattern, one per chosen point index 0 to 8; touching points 0, 1, 2
     * and 5 yields "0125".
     */
    private StringBuffer sbgesturepwd = new StringBuffer();

    public GestureView(Context context, GestureOptorType gotype) {
        super(context);
        currcontext = context;
        got = gotype;
        LayoutParams paramsr = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        View gesturelayout = LayoutInflater.from(context).inflate(R.layout.gestureview, null);
        paint = new Paint();
        paint.setStrokeWidth(14);
        paint.setAntiAlias(true);
        int hexColor = getResources().getColor(R.color.main_color);
        paint.setColor(hexColor);
        paint.setStyle(Paint.Style.STROKE);
        // Alpha is set after the color because setColor also replaces the alpha channel.
        paint.setAlpha(160);
        // A layout skips onDraw by default; without this the connecting lines are never drawn.
        setWillNotDraw(false);
        addView(gesturelayout, paramsr);
        instanceGV();
    }

    private void instanceGV() {
        gestures.clear();
        taggestureiv01 = (ImageView) findViewById(R.id.taggestureiv01);
        taggestureiv02 = (ImageView) findViewById(R.id.taggestureiv02);
        taggestureiv03 = (ImageView) findViewById(R.id.taggestureiv03);
        taggestureiv04 = (ImageView) findViewById(R.id.taggestureiv04);
        taggestureiv05 = (ImageView) findViewById(R.id.taggestureiv05);
        taggestureiv06 = (ImageView) findViewById(R.id.taggestureiv06);
        taggestureiv07 = (ImageView) findViewById(R.id.taggestureiv07);
        taggestureiv08 = (ImageView) findViewById(R.id.taggestureiv08);
        taggestureiv09 = (ImageView) findViewById(R.id.taggestureiv09);
        ivgesture01 = (ImageView) findViewById(R.id.ivgesture01);
        ivgesture02 = (ImageView) findViewById(R.id.ivgesture02);
        ivgesture03 = (ImageView) findViewById(R.id.ivgesture03);
        ivgesture04 = (ImageView) findViewById(R.id.ivgesture04);
        ivgesture05 = (ImageView) findViewById(R.id.ivgesture05);
        ivgesture06 = (ImageView) findViewById(R.id.ivgesture06);
        ivgesture07 = (ImageView) findViewById(R.id.ivgesture07);
        ivgesture08 = (ImageView) findViewById(R.id.ivgesture08);
        ivgesture09 = (ImageView) findViewById(R.id.ivgesture09);
        gesturecontainerrl = (RelativeLayout) findViewById(R.id.gesturecontainerrl);
        setgptitletv = (TextView) findViewById(R.id.setgptitletv);
        forgetgptv = (TextView) findViewById(R.id.forgetgptv);
        // Validation mode shows the forget link and hides the title, and every other mode does the
        // reverse. clickevent is a field initializer, so it is already set when the constructor
        // calls this method.
        if (got == GestureOptorType.valid) {
            forgetgptv.setVisibility(View.VISIBLE);
            forgetgptv.setOnClickListener(clickevent);
            setgptitletv.setVisibility(View.GONE);
        } else {
            forgetgptv.setVisibility(View.GONE);
            setgptitletv.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickevent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.forgetgptv) {
                forgetGesturePassword();
            }
        }
    };

    //初始化手势点位
    private void initGesturePonitView() {
        // Runs on finger up. It clears the drawn lines and resets all point images, then judges
        // the pattern by its length; four digits mean four distinct points, since touched points
        // are never added twice.
        gestures.clear();
        invalidate();
        for (int i = 0; i < 9; i++) {
            getSelPointImgView(i).setImageResource(R.drawable.android_circle_one);
        }
        if (this.sbgesturepwd.length() >= 4) {
            isfirsttag = false;
            // In validation mode the pattern goes straight to the subclass. In setting or modify
            // mode the first pattern is only stored and isfirsttag stays false; the second is
            // compared ignoring case. Example: drawing "0125" stores it, drawing "0125" again
            // calls the callback and resets state, while drawing "0126" drops the stored pattern
            // and shows a message, so the next drawing counts as a first pattern. Other modes only
            // clear the digits.
            if (got != GestureOptorType.setting && got != GestureOptorType.modify) {
                if (got == GestureOptorType.valid) {
                    for (int i = 0; i < 9; i++) {
                        getTagPointImgView(i).setImageResource(R.drawable.android_point_before);
                    }
                    validGesturePasswordCallback(sbgesturepwd.toString(), got);
                    isfirsttag = true;
                }
            } else if (ObjectJudge.isNullOrEmpty(oldgpwd)) {
                oldgpwd = sbgesturepwd.toString();
            } else {
                for (int i = 0; i < 9; i++) {
                    getTagPointImgView(i).setImageResource(R.drawable.android_point_before);
                }
                if (oldgpwd.equalsIgnoreCase(sbgesturepwd.toString())) {
                    setGesturePasswordCallback(oldgpwd, got);
                    oldgpwd = "";
                    isfirsttag = true;
                } else {
                    oldgpwd = "";
                    String drawgstureagain = currcontext.getString(R.string.notagreewithlastdrawing);
                    TextView drawgesturepwdtiptv = (TextView) findViewById(R.id.drawgesturepwdtiptv);
                    drawgesturepwdtiptv.setTextColor(Color.rgb(255, 255, 255));
                    drawgesturepwdtiptv.setText(drawgstureagain);
                }
            }
            sbgesturepwd.delete(0, sbgesturepwd.length());
        } else {
            // Fewer than four points: the pattern and any pending first pattern are discarded, and
            // the tip turns red.
            for (int i = 0; i < 9; i++) {
                getTagPointImgView(i).setImageResource(R.drawable.android_point_before);
            }
            sbgesturepwd.delete(0, sbgesturepwd.length());
            String leastforconnpoint = currcontext.getString(R.string.leastforconnpoint);
            TextView drawgesturepwdtiptv = (TextView) findViewById(R.id.drawgesturepwdtiptv);
            drawgesturepwdtiptv.setTextColor(Color.rgb(255, 0, 0));
            drawgesturepwdtiptv.setText(leastforconnpoint);
            oldgpwd = "";
            isfirsttag = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines join each chosen center to the next and the last center to the finger; a single
        // point gets only the line to the finger. After finger up the list is empty, so nothing is
        // drawn.
        if (gestures.size() > 0) {
            if (gestures.size() > 1) {
                int i = 1;
                while (i < gestures.size()) {
                    GesturePointEntity sgents = gestures.get(i - 1);
                    GesturePointEntity egents = gestures.get(i);
                    canvas.drawLine(sgents.Abscissa, sgents.Ordinate, egents.Abscissa, egents.Ordinate, paint);
                    i++;
                    if (i == gestures.size()) {
                        canvas.drawLine(egents.Abscissa, egents.Ordinate, moveX, moveY, paint);
                    }
                }
            } else {
                GesturePointEntity ienty = gestures.get(0);
                canvas.drawLine(ienty.Abscissa, ienty.Ordinate, moveX, moveY, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit areas are recomputed on every event, so they follow the current layout. Returning
        // true keeps this view receiving the move and up events of the stroke.
        basePointXYInit();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                initGesturePonitView();
                break;
        }
        return true;
    }

    //计算9个点的真实坐标
    private void basePointXYInit() {
        // Example: a first point 80 pixels wide gives rr 40; a point with left 100 and top 50, in
        // a container whose top is 200, gets center (140, 290) and a square hit box spanning x 100
        // to 180 and y 250 to 330. Only the vertical position adds the container offset.
        gents.clear();
        float empty = gesturecontainerrl.getTop();
        rr = (ivgesture01.getRight() - ivgesture01.getLeft()) / 2.0F;
        for (int i = 0; i < 9; i++) {
            ImageView item = getSelPointImgView(i);
            if (item == null) {
                continue;
            }
            GestureBasePointEntity gptye = new GestureBasePointEntity();
            gptye.CenterX = item.getLeft() + rr;
            gptye.CenterY = item.getTop() + empty + rr;
            gptye.LeftX = gptye.CenterX - rr + 0;
            gptye.LeftY = gptye.CenterY;
            gptye.RightX = gptye.CenterX + rr - 0;
            gptye.RightY = gptye.CenterY;
            gptye.TopX = gptye.CenterX;
            gptye.TopY = gptye.CenterY - rr + 0;
            gptye.BottomX = gptye.CenterX;
            gptye.BottomY = gptye.CenterY + rr - 0;
            gents.add(gptye);
        }
    }

    /**
     * Adds at most one point per event, the first unused point whose box holds the touch, and
     * redraws only when a point was hit; the finger position is always updated.
     */
    private void touchDown(MotionEvent event) {
        float currx = event.getX();
        float curry = event.getY();
        for (int i = 0; i < gents.size(); i++) {
            if (isContainerGesturePoint(i)) {
                continue;
            }
            GestureBasePointEntity bptye = gents.get(i);
            if (currx >= bptye.LeftX && currx <= bptye.RightX && curry >= bptye.TopY && curry <= bptye.BottomY) {
                GesturePointEntity gpye = new GesturePointEntity(i, bptye.CenterX, bptye.CenterY);
                gestures.add(gpye);
                getSelPointImgView(i).setImageResource(R.drawable.android_circle_three);
                if (isfirsttag) {
                    getTagPointImgView(i).setImageResource(R.drawable.gesture_point);
                }
                sbgesturepwd.append(i);
                invalidate();
                break;
            }
        }
        moveX = currx;
        moveY = curry;
    }

    /**
     * Same hit test as touchDown, but it always redraws, so the loose line follows the finger even
     * when no point is hit.
     */
    private void touchMove(MotionEvent event) {
        float currx = event.getX();
        float curry = event.getY();
        for (int i = 0; i < gents.size(); i++) {
            if (isContainerGesturePoint(i)) {
                continue;
            }
            GestureBasePointEntity bptye = gents.get(i);
            if (currx >= bptye.LeftX && currx <= bptye.RightX && curry >= bptye.TopY && curry <= bptye.BottomY) {
                GesturePointEntity gpye = new GesturePointEntity(i, bptye.CenterX, bptye.CenterY);
                gestures.add(gpye);
                getSelPointImgView(i).setImageResource(R.drawable.android_circle_three);
                if (isfirsttag) {
                    getTagPointImgView(i).setImageResource(R.drawable.gesture_point);
                }
                sbgesturepwd.append(i);
                break;
            }
        }
        moveX = currx;
        moveY = curry;
        invalidate();
    }

    /**
     * Called with the digits of a finished pattern in validation mode; the subclass decides
     * whether it matches.
     */
    protected abstract void validGesturePasswordCallback(String gesturepwd, GestureOptorType gt);

    /**
     * Called once the same pattern has been drawn twice in setting or modify mode.
     */
    protected abstract void setGesturePasswordCallback(String gesturepwd, GestureOptorType gt);

    /**
     * Called from the forget link, which is shown only in validation mode.
     */
    protected abstract void forgetGesturePassword();

    /**
     * Maps index 0 to 8 to the matching tag view; any other index gives null.
     */
    private ImageView getTagPointImgView(int index) {
        ImageView itemview = null;
        switch (index) {
            case 0:
                itemview = taggestureiv01;
                break;
            case 1:
                itemview = taggestureiv02;
                break;
            case 2:
                itemview = taggestureiv03;
                break;
            case 3:
                itemview = taggestureiv04;
                break;
            case 4:
                itemview = taggestureiv05;
                break;
            case 5:
                itemview = taggestureiv06;
                break;
            case 6:
                itemview = taggestureiv07;
                break;
            case 7:
                itemview = taggestureiv08;
                break;
            case 8:
                itemview = taggestureiv09;
                break;
        }
        return itemview;
    }

    /**
     * Same mapping for the touchable point views; basePointXYInit skips a null result.
     */
    private ImageView getSelPointImgView(int index) {
        ImageView itemview = null;
        switch (index) {
            case 0:
                itemview = ivgesture01;
                break;
            case 1:
                itemview = ivgesture02;
                break;
            case 2:
                itemview = ivgesture03;
                break;
            case 3:
                itemview = ivgesture04;
                break;
            case 4:
                itemview = ivgesture05;
                break;
            case 5:
                itemview = ivgesture06;
                break;
            case 6:
                itemview = ivgesture07;
                break;
            case 7:
                itemview = ivgesture08;
                break;
            case 8:
                itemview = ivgesture09;
                break;
        }
        return itemview;
    }

    /**
     * Linear search of the current stroke for a point index; keeps a point from being chosen
     * twice.
     */
    private Boolean isContainerGesturePoint(int key) {
        Boolean flag = false;
        for (int i = 0; i < gestures.size(); i++) {
            if (gestures.get(i).Position != key) {
                continue;
            }
            flag = true;
            break;
        }
        return flag;
    }
}
