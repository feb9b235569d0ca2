/*
 * Shows a single subject heading: a LinearLayout holding one TextView with the given text, drawn
 * in the subject color at 16 sp and built once in the constructor.
 */
package android.approvalprocess.views;

import android.approvalprocess.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.slcore.ObjectJudge;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubjectView extends LinearLayout {

    private Context currcontext=null;
    private String subjectcontent="";

    public SubjectView(Context context, String subjectName) {
        super(context);
        this.setHorizontalGravity(HORIZONTAL);
        currcontext= context;
        subjectcontent= subjectName;
        createSubject();
    }

    private void createSubject()
    {
        // Margins of 12 left and right and 8 on top are raw pixels; wrapping keeps them for the
        // LinearLayout parent.
        LayoutParams llp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        MarginLayoutParams mlp=new MarginLayoutParams(llp);
        mlp.setMargins(12,8,12,0);
        llp =new LayoutParams(mlp);

        TextView tv= new TextView(this.currcontext);
        setTvColor(tv, R.color.subjectcolor);
        tv.setTextSize(16);
        // A null or empty subject still adds the text view, just without text.
        if(!ObjectJudge.isNullOrEmpty(subjectcontent))
        {
            tv.setText(subjectcontent);
        }
        this.addView(tv, llp);
    }

    /**
     * If the color lookup throws, the exception is ignored and the default text color stays.
     */
    private void setTvColor(TextView obj, int textcolorid)
    {
        try {
            ColorStateList colores = getResources().getColorStateList(textcolorid);
            if (colores != null) {
                obj.setTextColor(colores);
            }
        }
        catch (Exception e)
        {
        }
    }
}
