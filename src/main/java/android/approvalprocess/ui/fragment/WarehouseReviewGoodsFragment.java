/*
 * Fills one form section from a loaded result and reads it back for submission, using the event
 * bus in both directions. A sticky WarehouseReviewDetailEvent with a result fills two text fields,
 * three exclusive radio groups, a checkbox pair and an image grid. The same event with a null
 * result makes the fragment gather the current view state and post it as a submit event. The grid
 * holds up to four pictures plus an add placeholder. Tapping the placeholder opens a picker, shows
 * the picked files at once and hands them to the presenter for upload, whose callbacks
 * setUploadImage and deleteSuccess rewrite tagList and redraw the grid. tagList and the folder id
 * kept in the grid's view tag are the state these paths share.
 */
package android.approvalprocess.ui.fragment;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseFragment;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.eventbus.WarehourseReviewDetailSubmitEvent;
import android.approvalprocess.eventbus.WarehouseReviewDetailEvent;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;
import android.approvalprocess.ui.activityui.ImageGallyActivity;
import android.approvalprocess.view.IWarehouseReviewDetailFragmentView;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.ConvertUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarehouseReviewGoodsFragment extends BaseFragment<WarehouseReviewDetailFragmentPresenterImpl> implements IWarehouseReviewDetailFragmentView {

    EditText fhlc;
    EditText fhlc_desc;
    CheckBox cb21,cb22;
    RadioButton cb23,cb24,cb25,cb26,cb27,cb28,cb29;
    /**
     * Image grid whose plain view tag holds the folder id from the loaded result; upload and
     * delete read it back with toString, so init must have run before either.
     */
    TagFlowLayout fhlc_tag;

    public static WarehouseReviewGoodsFragment getInstance() {
        return new WarehouseReviewGoodsFragment();
    }
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up in the host activity's hierarchy, not this fragment's own root, so
        // the first match for each id in the activity layout is used.
        fhlc = getActivity().findViewById(R.id.fhlc);
        fhlc_desc = getActivity().findViewById(R.id.fhlc_desc);
        cb21 = getActivity().findViewById(R.id.cb21);
        cb22 = getActivity().findViewById(R.id.cb22);

        cb23 = getActivity().findViewById(R.id.cb23);
        cb24 = getActivity().findViewById(R.id.cb24);
        cb25 = getActivity().findViewById(R.id.cb25);
        cb26 = getActivity().findViewById(R.id.cb26);
        cb27 = getActivity().findViewById(R.id.cb27);
        cb28 = getActivity().findViewById(R.id.cb28);
        cb29 = getActivity().findViewById(R.id.cb29);

        fhlc_desc = getActivity().findViewById(R.id.fhlc_desc);
        fhlc_tag = getActivity().findViewById(R.id.fhlc_tag);

        // The radio buttons of all three groups share one listener that keeps each group
        // exclusive; cb21 and cb22 are checkboxes without it, so both may be checked together.
        cb23.setOnCheckedChangeListener(listener);
        cb24.setOnCheckedChangeListener(listener);

        cb25.setOnCheckedChangeListener(listener);
        cb26.setOnCheckedChangeListener(listener);

        cb29.setOnCheckedChangeListener(listener);

        cb27.setOnCheckedChangeListener(listener);
        cb28.setOnCheckedChangeListener(listener);

        // tagList is created here, so init and the presenter callbacks depend on initView having
        // run first.
        tagList = new ArrayList<>();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_warehouse_review_goods;
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    /**
     * Options are only ever checked here, never cleared: an empty value leaves a group as it was,
     * and cb21/cb22 keep any earlier tick because nothing unchecks them.
     */
    private void init(WarehouseReviewDetailResult.EntityBean result) {
        id = result.getID();

        fhlc.setText(result.getFHLC_FHD());

        setCheckBoxValue(cb21,cb22,result.getFHLC_LCJC());
        setRadioValue(cb23,cb24,result.getFHLC_DXFH());
        setRadioValue(cb25,cb26,cb29,result.getFHLC_BDJL());
        setRadioValue(cb27,cb28,result.getFHLC_CKTZ1());
        fhlc_desc.setText(result.getFHLC_CKTZ2());

        // The image list is replaced rather than appended to, and the folder id is stored on the
        // grid for later uploads and deletes.
        tagList.clear();
        tagList.addAll(result.getFHLC_FOLDERImages());
        fhlc_tag.setTag(result.getFHLC_FOLDER());
        setSelectImageView(fhlc_tag,tagList);
    }
    String id;
    /**
     * Reads the current views into a request entity and posts it as a submit event with type 3; id
     * stays null if no result has come through init.
     */
    private void saveData() {
        WarehouseReviewDetailRequest request = new WarehouseReviewDetailRequest();
        WarehouseReviewDetailRequest.EntityBean entity = new WarehouseReviewDetailRequest.EntityBean();
        entity.setID(id);
        entity.setFHLC_FHD(fhlc.getText().toString().trim());

        entity.setFHLC_LCJC(getCheckBoxValue(cb21,cb22));
        entity.setFHLC_DXFH(getRadioValue(cb23,cb24));
        entity.setFHLC_BDJL(getRadioValue(cb25,cb26,cb29));
        entity.setFHLC_CKTZ1(getRadioValue(cb27,cb28));
        entity.setFHLC_CKTZ2(fhlc_desc.getText().toString().trim());

        request.setEntity(entity);

        WarehourseReviewDetailSubmitEvent event = new WarehourseReviewDetailSubmitEvent();
        event.setType(3);
        event.setRequest(entity);
        EventBus.getDefault().post(event);
    }


    /**
     * Sentinel written into fileID, fileURL and fileName of the add placeholder; entries carrying
     * it are filtered out before display and before the gallery.
     */
    private final String SELECT_EMPTY_IMAGE = "SELECT_EMPTY_IMAGE";
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tagList;
    /**
     * Rebuilds the grid from list_tag: real entries are copied, and a placeholder is appended only
     * while there are fewer than PAGE_PICK_SIZE of them, e.g. 3 images give 4 tags with the
     * placeholder last, while 4 images give 4 tags and no placeholder.
     */
    private void setSelectImageView(TagFlowLayout tableLayout, List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> list_tag) {

        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> lostList = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean : list_tag) {
            if(!TextUtils.equals(fileBean.getFileID(),SELECT_EMPTY_IMAGE))
                lostList.add(fileBean);
        }
        if (lostList.size() < PAGE_PICK_SIZE) {//设置空数据的占位符
            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean emptyImages = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
            emptyImages.setFileID(SELECT_EMPTY_IMAGE);
            emptyImages.setFileURL(SELECT_EMPTY_IMAGE);
            emptyImages.setFileName(SELECT_EMPTY_IMAGE);
            lostList.add(emptyImages);
        }

        tableLayout.setAdapter( new TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>(lostList) {
            @Override
            public View getView(FlowLayout parent, int position, WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean) {
                View view = getLayoutInflater().inflate(R.layout.image_select_item,tableLayout,false);
                // The bean is kept on the item root so onTagClick can read it back from the
                // TagView's first child.
                view.setTag(fileBean);

                ImageView image = view.findViewById(R.id.img);
                // The image carries the whole list and its adapter position for the gallery; the
                // placeholder gets no zoom listener.
                image.setTag(list_tag);
                image.setTag(R.id.tag_key,position);
                if (!fileBean.getFileName().equals(SELECT_EMPTY_IMAGE)) {//如果不是空标记占位处理放大功能
                    image.setOnClickListener(onClickListener);
                }

                ImageView del = view.findViewById(R.id.del);
                del.setTag(fileBean);
                // The delete icon carries the bean and the grid's view id, which onClickListener
                // reads back.
                del.setTag(R.id.tag_key,parent.getId());
                del.setOnClickListener(onClickListener);

                ImageSize size = new ImageSize(120, 120);
                String urlStr = "";
                if(fileBean.getFileURL().startsWith("http")){//网络图片
                    urlStr = fileBean.getFileURL();
                }else{
                    if (fileBean.getFileID().startsWith(SELECT_EMPTY_IMAGE))
                    {
                        del.setVisibility(view.GONE);
                        urlStr = "drawable://" + R.mipmap.jdd;
                    }else {
                        urlStr = "file://" + fileBean.getFileURL();
                    }
                }
                ImageLoader.getInstance().displayImage(urlStr,image,size);
                return view;
            }
        });
        tableLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView tagView = (TagView) view;
                View tag = tagView.getChildAt(0);
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) tag.getTag();

                // Only taps in fhlc_tag are handled; the child count passed on includes the
                // placeholder, which setTagClick relies on when sizing the picker.
                if (parent.getId() == R.id.fhlc_tag) {
                    setTagClick(tagBean, parent.getChildCount(), REQUEST_SELECT_IMAGE);
                }

                return false;
            }
        });
    }
    /**
     * Acts only when the tapped tag is the placeholder (URL and ID both equal the sentinel);
     * tapping a real image does nothing here. The pick limit is PAGE_PICK_SIZE + 1 - count because
     * count includes the placeholder: with 2 images shown, count is 3, so 4 + 1 - 3 = 2 more may
     * be picked, bringing the total to 4.
     */
    private void setTagClick(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean, int count, int requestType) {
        if (TextUtils.equals(tagBean.getFileURL(), SELECT_EMPTY_IMAGE) && TextUtils.equals(tagBean.getFileID(),SELECT_EMPTY_IMAGE))
        {
            PictureSelector.create(this).
                openGallery(SelectMimeType.ofImage()).
                    setMaxSelectNum(PAGE_PICK_SIZE + 1 - count).
                    setImageEngine(GlideEngine.createGlideEngine()).
                    setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> files) {

                            List<String> filePathList = new ArrayList<>();//用于文件上传
                            for (String file : files) {
                                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                                fileBean.setFileURL(file);
                                fileBean.setFileID(file);
                                fileBean.setFileName(file);
                                filePathList.add(file);

                                tagList.add(fileBean);
                            }
                            setSelectImageView(fhlc_tag,tagList);
                            mPresenter.FileUpload(filePathList,fhlc_tag.getTag().toString().trim(),0);
                        }
                    });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        getActivity();
    }

    private final int REQUEST_SELECT_IMAGE = 10000;

    /**
     * Dispatches by view id: the delete icon asks the presenter to delete its file, and the image
     * opens the gallery at its position.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.del:
                    WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) v.getTag();
                    int tagID = ConvertUtils.toInt(v.getTag(R.id.tag_key));//FlowLayout
                    deleteImage(tagBean,tagID);
                    break;
                case R.id.img:
                    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tagBeans = (List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>) v.getTag();
                    int position = ConvertUtils.toInt(v.getTag(R.id.tag_key));
                    imgGally(tagBeans,position);
                    break;
            }
        }
    };
    /**
     * Only requests the deletion; tagList changes only in deleteSuccess, when the presenter
     * reports back.
     */
    private void deleteImage(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean,int tagID) {
        mPresenter.fileDeleta(fhlc_tag.getTag().toString(),tagBean.getFileID(),0);
    }

    /**
     * Returns the label of the first checked button, or an empty string when none is checked, so
     * the stored value is the button's text.
     */
    private String getRadioValue(RadioButton cb23, RadioButton cb24) {
        if (cb23.isChecked())
            return cb23.getText().toString();
        if (cb24.isChecked())
            return cb24.getText().toString();
        return "";
    }
    /**
     * cb29 is consulted only when neither of the first two buttons is checked.
     */
    private String getRadioValue(RadioButton cb23, RadioButton cb24,RadioButton cb29) {
        String value =  getRadioValue(cb23,cb24);
        if (!TextUtils.isEmpty(value))
            return value;
        if (cb29.isChecked())
            return cb29.getText().toString();
        return "";
    }
    /**
     * Matches value exactly against the button labels; a null, empty or unmatched value checks
     * nothing and clears nothing. Checking a button here fires listener, which unchecks its
     * siblings.
     */
    private void setRadioValue(RadioButton cb23, RadioButton cb24,String value) {
        if (TextUtils.isEmpty(value))
            return;
        if (value.equals(cb23.getText().toString()))
            cb23.setChecked(true);
        if (value.equals(cb24.getText().toString()))
            cb24.setChecked(true);
    }
    private void setRadioValue(RadioButton cb23, RadioButton cb24, RadioButton cb29,String value) {
        setRadioValue(cb23,cb24,value);
        if (TextUtils.isEmpty(value))
            return;
        if (value.equals(cb29.getText().toString()))
            cb29.setChecked(true);
    }
    /**
     * Encodes the pair as a comma list: checkBoxNo adds 1 and checkBoxYes adds 2, so both give
     * ",1,2", which substring(1) trims to "1,2"; one gives "1" or "2", and none gives "".
     */
    private String getCheckBoxValue(CheckBox checkBoxNo,CheckBox checkBoxYes) {
        String value = "";

        if (checkBoxNo.isChecked())
            value += ",1";
        if (checkBoxYes.isChecked())
            value += ",2";
        if (!TextUtils.equals(value,""))
            value = value.substring(1);
        return value;
    }
    /**
     * Decodes with contains, so "1,2" checks both boxes; a box is never unchecked here.
     */
    private void setCheckBoxValue(CheckBox checkBoxNo,CheckBox checkBoxYes,String value) {
        if (TextUtils.isEmpty(value))
            return;
        if (value.contains("1"))
            checkBoxNo.setChecked(true);
        if (value.contains("2"))
            checkBoxYes.setChecked(true);
    }

    /**
     * Keeps each group exclusive: when a button turns on, every button in its group is set to
     * whether it is that button. The unchecks this causes call back with isChecked false and are
     * ignored by the guard.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
                switch (buttonView.getId()){
                    case R.id.cb23:
                    case R.id.cb24:
                        cb23.setChecked(cb23 == buttonView);
                        cb24.setChecked(cb24 == buttonView);
                        break;
                    case R.id.cb25:
                    case R.id.cb26:
                    case R.id.cb29:
                        cb25.setChecked(cb25 == buttonView);
                        cb26.setChecked(cb26 == buttonView);
                        cb29.setChecked(cb29 == buttonView);
                        break;
                    case R.id.cb27:
                    case R.id.cb28:
                        cb27.setChecked(cb27 == buttonView);
                        cb28.setChecked(cb28 == buttonView);
                        break;
                }
            }
        }
    };
    /**
     * Sticky and on the main thread, so a result posted before this fragment registered is still
     * delivered; a null result is the signal to save, and anything else fills the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OperationMain(WarehouseReviewDetailEvent event) {
        WarehouseReviewDetailResult.EntityBean result = event.getResult();
        if (result == null)
        {
            saveData();
            return;
        }
        init(result);
    }

    @Override
    public void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> list, String folderID, int requestType) {

        // Keeps only the entries already on the network, dropping the local entries added by the
        // picker, then appends the uploaded list, e.g. [http A, local B] with upload result [http
        // B'] becomes [http A, http B'].
        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> netList = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean bean : tagList) {
            if (bean.getFileURL().startsWith("http"))//过滤出网络链接
                netList.add(bean);
        }
        tagList.clear();
        tagList.addAll(netList);
        tagList.addAll(list);

        setSelectImageView(fhlc_tag,tagList);
    }

    @Override
    public void deleteSuccess(String folderID, String fileID, int requestType) {
        // Removes only the first entry whose fileID matches, and the break leaves the loop
        // straight after the remove so the list is not iterated after a change. With no match, the
        // grid is redrawn unchanged.
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean bean : tagList) {
            if (bean.getFileID().equals(fileID))
            {
                tagList.remove(bean);
                break;
            }
        }
        setSelectImageView(fhlc_tag,tagList);
    }
    /**
     * Upper limit on images in the grid; once there are this many, the add placeholder is not
     * shown.
     */
    private final int PAGE_PICK_SIZE = 4;

    /**
     * The gallery gets only real image URLs plus the tapped position under ID; placeholders are
     * filtered out by fileName.
     */
    private void imgGally(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tagBeans,int position) {
        ArrayList<String> Urllist = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean : tagBeans) {
            if (!tagBean.getFileName().equals(SELECT_EMPTY_IMAGE))
                Urllist.add(tagBean.getFileURL());
        }
        Intent intent = new Intent(getActivity(), ImageGallyActivity.class);
        intent.putExtra("ID",position);
        intent.putStringArrayListExtra("COMMON",Urllist);
        startActivity(intent);
    }
}
