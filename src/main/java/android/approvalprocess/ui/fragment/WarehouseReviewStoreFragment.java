/*
 * Shows and edits the stock-check part of a warehouse review. A sticky EventBus event carries the
 * review entity. init copies it into five type checkboxes, three text fields, a three-way radio
 * group, one row per stock item and two image strips. A later event with a null entity makes
 * saveData read those views back into a request and post it as a submit event. The strips are
 * backed by tagList and tagkcsjList: picked images are appended as local paths, redrawn and handed
 * to the presenter for upload, and the presenter callbacks rewrite the lists and redraw. init must
 * run before resetErpReport or saveData, since both use the id and folder tags it sets.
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
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewStoreActivity;
import android.approvalprocess.view.IWarehouseReviewDetailFragmentView;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.slcore.ConvertUtils;
import android.slcore.GlobalUtils;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class WarehouseReviewStoreFragment extends BaseFragment<WarehouseReviewDetailFragmentPresenterImpl> implements IWarehouseReviewDetailFragmentView {

    /**
     * Request codes. REQUEST_SELECT_IMAGE and REQUEST_SELECT_STORE_SJ also go to the presenter's
     * FileUpload and come back as tagID in setUploadImage, which picks the strip to update.
     * Deletions instead carry the strip's view id.
     */
    private final int REQUEST_SELECT_IMAGE = 10000;//表单图片
    private final int REQUEST_SELECT_STORE = 10001;//库存核对
    private final int REQUEST_SELECT_STORE_SJ = 10002;//库存实际
    /**
     * Marker stored as file ID, URL and name of the "add" tile that ends a strip. Code compares
     * fileID or fileName against it to tell that tile apart from real images.
     */
    private final String SELECT_EMPTY_IMAGE = "SELECT_EMPTY_IMAGE";

    /**
     * Per-strip limit. The add tile is appended only while a strip holds fewer real images than
     * this.
     */
    private final int PAGE_PICK_SIZE = 4;//照片最大数

    CheckBox cb31;
    CheckBox cb32;
    CheckBox cb33;
    CheckBox cb34;
    CheckBox cb35;
    TextView newtotal;
    /**
     * The array order sets the type codes: cb[i] stands for code i + 1 in the semicolon-joined
     * KCHD_TYPE string.
     */
    CheckBox[] cb;
    EditText kc_desc;
    EditText kc_reason;
    EditText kc_remark;
    LinearLayout kc_detail;
    TagFlowLayout kc_tag;//库存核对图片
    TagFlowLayout kcsj_tag;//库存实际图片

    /**
     * Backing lists for kc_tag and kcsj_tag. They can mix uploaded images (URLs starting with
     * "http") with local paths still being uploaded. The add tile is not kept here, because
     * setSelectImageView adds it to its own copy.
     */
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tagList;
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tagkcsjList;

    RadioButton rb31;
    RadioButton rb32;
    RadioButton rb33;

    /**
     * Review ID taken from the entity in init. It stays null until the first non-null event
     * arrives.
     */
    String id;

    public static WarehouseReviewStoreFragment getInstance() {
        return new WarehouseReviewStoreFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Views are looked up through the hosting activity, not through this fragment's own view,
        // so these ids must already be in the activity's hierarchy when initView runs.
        cb31 = getActivity().findViewById(R.id.cb31);
        cb32 = getActivity().findViewById(R.id.cb32);
        cb33 = getActivity().findViewById(R.id.cb33);
        cb34 = getActivity().findViewById(R.id.cb34);
        cb35 = getActivity().findViewById(R.id.cb35);
        newtotal = getActivity().findViewById(R.id.newtotal);
        cb = new CheckBox[]{cb31, cb32, cb33, cb34, cb35};

        kc_desc = getActivity().findViewById(R.id.kc_desc);
        kc_detail = getActivity().findViewById(R.id.kc_detail);
        kc_tag = getActivity().findViewById(R.id.kc_tag);
        kcsj_tag = getActivity().findViewById(R.id.kcsj_tag);
        rb31 = getActivity().findViewById(R.id.rb31);
        rb32 = getActivity().findViewById(R.id.rb32);
        rb33 = getActivity().findViewById(R.id.rb33);
        kc_reason = getActivity().findViewById(R.id.kc_reason);
        kc_remark = getActivity().findViewById(R.id.kc_remark);

        // All three radio buttons share one listener, which makes them exclusive.
        rb31.setOnCheckedChangeListener(listener);
        rb32.setOnCheckedChangeListener(listener);
        rb33.setOnCheckedChangeListener(listener);
        newtotal.setOnClickListener(click);

        // R.array.warehouse needs at least five entries; entry i labels cb[i].
        String[] warehouse = getResources().getStringArray(R.array.warehouse);
        cb31.setText(warehouse[0]);
        cb32.setText(warehouse[1]);
        cb33.setText(warehouse[2]);
        cb34.setText(warehouse[3]);
        cb35.setText(warehouse[4]);

        tagList = new ArrayList<>();
        tagkcsjList = new ArrayList<>();

    }

    @Override
    protected void initInjector() {

        // The mPresenter that the methods below call is supplied by this injection.
        getFragmentComponent().inject(this);

    }

    /**
     * Because the event is sticky, an event posted before this fragment registers is still
     * delivered. A null result means "submit" and triggers saveData; any other result fills the
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OperationMain(WarehouseReviewDetailEvent event) {
        WarehouseReviewDetailResult.EntityBean result = event.getResult();
        if (result == null) {//提交
            saveData();
            return;
        } else {
            init(result);
        }
    }

    /**
     * Only newtotal is given this listener, so the id check has a single case.
     */
    View.OnClickListener click = v -> {
        if (v.getId() == R.id.newtotal) {
            resetErpReport();
        }
    };

    /**
     * Joins the 1-based indices of the checked boxes with semicolons. For example, with cb31 and
     * cb33 checked the loop builds ";1;3" and substring(1) turns it into "1;3"; with nothing
     * checked the string stays "". The result goes to the presenter together with id.
     */
    private void resetErpReport() {
        String str = "";
        for (int i = 0; i < cb.length; i++) {
            if (cb[i].isChecked()) {
                str += ";" + (i + 1);
            }
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(1);
        }
        mPresenter.resetErpReport(id, str);

    }

    /**
     * When a button becomes checked, each of the three is set to whether it is the source, so the
     * other two are unchecked. Those setChecked(false) calls re-enter this listener with isChecked
     * false, which does nothing, so unchecking never cascades.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rb31.setChecked(rb31 == buttonView);
                rb32.setChecked(rb32 == buttonView);
                rb33.setChecked(rb33 == buttonView);

            }
        }
    };

    /**
     * 页面初始化
     *
     * @param entity
     */
    private void init(WarehouseReviewDetailResult.EntityBean entity) {
        id = entity.getID();
        // Matches with contains on the stored type string, so "1;3" ticks cb31 and cb33. Boxes are
        // only ever ticked here, never cleared.
        if (entity.getKCHD_TYPE().contains("1")) {
            cb31.setChecked(true);
        }
        if (entity.getKCHD_TYPE().contains("2")) {
            cb32.setChecked(true);
        }
        if (entity.getKCHD_TYPE().contains("3")) {
            cb33.setChecked(true);
        }
        if (entity.getKCHD_TYPE().contains("4")) {
            cb34.setChecked(true);
        }
        if (entity.getKCHD_TYPE().contains("5")) {
            cb35.setChecked(true);
        }

        kc_desc.setText(entity.getKCHD_KC());
        kc_reason.setText(entity.getKCHD_CYSM());
        // The stored value is matched against the button labels. This mirrors getRadioValue, which
        // saves the label text of the checked button.
        setRadioValue(rb31, rb32, rb33, entity.getKCHD_JL() + "");
        kc_remark.setText(entity.getKCHD_JLSM());

        // Each stock item gets a newly inflated row. The row keeps the item as its tag, which is
        // later used for editing, merging returned edits and building the save request.
        for (WarehouseReviewDetailResult.EntityBean.StockItemsBean storeBean : entity.getStockItems()) {
            View vb = setStoreChild(GlobalUtils.getLayoutByResId(getActivity().getApplicationContext(), R.layout.logisticsworkcompany_item), storeBean);
            kc_detail.addView(vb);
        }

        // With no stock items the whole container is hidden.
        if (entity.getStockItems().size() == 0) {
            kc_detail.setVisibility(View.GONE);
        }

        tagList.clear();
        tagList.addAll(entity.getKCHD_FOLDERImages());
        // The folder id is kept as the strip's view tag. saveData, uploads and deletions read it
        // back from there.
        kc_tag.setTag(entity.getKCHD_FOLDER());
        setSelectImageView(kc_tag, tagList);
        tagkcsjList.clear();
        tagkcsjList.addAll(entity.getKCHD_SJFOLDERImages());
        kcsj_tag.setTag(entity.getKCHD_SJFOLDER());
        setSelectImageView(kcsj_tag, tagkcsjList);
    }

    /**
     * 设置详情数据
     *
     * @param parent
     * @param entity
     * @return
     */
    private View setStoreChild(View parent, WarehouseReviewDetailResult.EntityBean.StockItemsBean entity) {
        // Stock rows are never deleted here, so their delete label is hidden. Both the row and the
        // edit label open the editor with the same item tag.
        RelativeLayout companyll = (RelativeLayout) parent.findViewById(R.id.companyll);
        TextView content = (TextView) parent.findViewById(R.id.content);
        TextView edit = (TextView) parent.findViewById(R.id.edit);
        TextView del = (TextView) parent.findViewById(R.id.del);

        companyll.setTag(entity);
        edit.setTag(entity);
        del.setVisibility(View.GONE);

        companyll.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        String str = setContent(entity);
        // The Html.fromHtml overload with flags exists from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(str));
        }
        return parent;

    }

    /**
     * One click handler serves both stock rows and image tiles. The view id picks the branch, and
     * each branch reads back what setStoreChild or setSelectImageView stored in the tags.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.companyll:
                case R.id.edit:
                    Intent intent = new Intent(getActivity().getApplicationContext(), WarehouseReviewStoreActivity.class);
                    intent.putExtra("COMMON", (WarehouseReviewDetailResult.EntityBean.StockItemsBean) v.getTag());
                    // Started from the fragment, so the result comes to this fragment's
                    // onActivityResult under REQUEST_SELECT_STORE.
                    startActivityForResult(intent, REQUEST_SELECT_STORE);
                    break;
                case R.id.del:
                    // The delete icon's tag holds the image bean, and tag_key holds the strip's
                    // view id (kc_tag or kcsj_tag). deleteImage uses that id to choose the folder.
                    deleteImage((WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) v.getTag(), ConvertUtils.toInt(v.getTag(R.id.tag_key).toString()));
                    break;
                case R.id.img:
                    // The image's tag holds the strip's displayed list, add tile included, and
                    // tag_key holds the tile position.
                    imgGally((List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>) v.getTag(), ConvertUtils.toInt(v.getTag(R.id.tag_key)));
                    break;
            }
        }
    };

    /**
     * Renders one stock row as HTML. Two-character labels get seven &nbsp; and the three-character
     * label gets five, keeping values roughly aligned. Optional fields are skipped when empty, and
     * the others print "null" when their value is null.
     */
    private String setContent(WarehouseReviewDetailResult.EntityBean.StockItemsBean entity) {
        String empty = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String str = "";
        str += String.format("<p><font color=\"#999999\">公司:" + empty + "</font> %s </p>", entity.getCompany());//单位
        str += String.format("<p><font color=\"#999999\">部门:" + empty + "</font> %s </p>", entity.getDept());// 部门
        str += String.format("<p><font color=\"#999999\">料号:" + empty + "</font> %s </p>", entity.getItem());// 料号
        if (!TextUtils.isEmpty(entity.getVehicle())) {
            str += String.format("<p><font color=\"#999999\">车船号:&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font> %s </p>", entity.getVehicle());//车船号
        }
        if (!TextUtils.isEmpty(entity.getArea())) {
            str += String.format("<p><font color=\"#999999\">地区:" + empty + "</font> %s </p>", entity.getArea());//地区
        }
        if (!TextUtils.isEmpty(entity.getMaterial())) {
            str += String.format("<p><font color=\"#999999\">材质:" + empty + "</font> %s </p>", entity.getMaterial());//材质
        }
        if (!TextUtils.isEmpty(entity.getDescription())) {
            str += String.format("<p><font color=\"#999999\">规格描述:</font> %s </p>", entity.getDescription());//规格描述
        }
        str += String.format("<p><font color=\"#999999\">可供件数:</font> %s </p>", entity.getNumberRemain());//可供件数
        str += String.format("<p><font color=\"#999999\">" + "ERP重量:</font> %s </p>", entity.getERPWeight());//ERP重量

        str += String.format("<p><font color=\"#999999\">客户:</font> %s </p>", entity.getCustomer());//客户
        str += String.format("<p><font color=\"#999999\">仓库重量:</font> %s </p>", entity.getWeight());//仓库重量
        str += String.format("<p><font color=\"#999999\">差异:" + empty + "</font> %s </p>", entity.getDiff());//差异
        str += String.format("<span><font color=\"#999999\">差异原因:</font> %s </span>", entity.getDiffReason());//差异原因

        return str;
    }

    /**
     * Reads the whole page back into a request. It depends on init having set id and both folder
     * tags.
     */
    private void saveData() {
        WarehouseReviewDetailRequest entity = new WarehouseReviewDetailRequest();
        WarehouseReviewDetailRequest.EntityBean request = new WarehouseReviewDetailRequest.EntityBean();

        request.setID(id);
        request.setKCHD_KC(kc_desc.getText().toString().trim());
        request.setKCHD_CYSM(kc_reason.getText().toString().trim());
        // Saves the label text of the checked radio button, or "" when none is checked.
        request.setKCHD_JL(getRadioValue(rb31, rb32, rb33));
        request.setKCHD_JLSM(kc_remark.getText().toString().trim());
        request.setKCHD_FOLDER(kc_tag.getTag().toString());
        request.setKCHD_SJFOLDER(kcsj_tag.getTag().toString());

        // Stock items are rebuilt from the row tags, so edits merged in onActivityResult are
        // included.
        request.setStockItems(getPKDetailList());

        // Same type-code encoding as resetErpReport, e.g. boxes 2 and 5 give "2;5".
        String str = "";
        for (int i = 0; i < cb.length; i++) {
            if (cb[i].isChecked()) {
                str += ";" + (i + 1);
            }
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(1);
        }
        request.setKCHD_TYPE(str);
        entity.setEntity(request);

        WarehourseReviewDetailSubmitEvent event = new WarehourseReviewDetailSubmitEvent();
        event.setType(2);
        event.setRequest(request);
        EventBus.getDefault().post(event);

    }

    /**
     * 添加图片选择框
     *
     * @param tableLayout
     * @param imageList
     */
    private void setSelectImageView(TagFlowLayout tableLayout, final List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imageList) {
        // Builds a fresh tile list: real images are copied, any stale add tile is dropped, and a
        // new add tile is appended while there are fewer than four. Two images give three tiles;
        // four images give four tiles and no add tile.
        final List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> images = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : imageList) {
            if (!TextUtils.equals(item.getFileID(), SELECT_EMPTY_IMAGE)) {
                images.add(item);
            }
        }
        if (images.size() < PAGE_PICK_SIZE) {
            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
            item.setFileID(SELECT_EMPTY_IMAGE);
            item.setFileURL(SELECT_EMPTY_IMAGE);
            item.setFileName(SELECT_EMPTY_IMAGE);
            images.add(item);
        }
        tableLayout.setAdapter(new TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>(images) {

            @Override
            public View getView(FlowLayout parent, int position, WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item) {
                // The tile root keeps the item as its tag; onTagClick reads it back through the
                // TagView's first child.
                View view = getLayoutInflater().inflate(R.layout.image_select_item, tableLayout, false);
                view.setTag(item);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setTag(images);
                img.setTag(R.id.tag_key, position);
                // The add tile gets no image click, so tapping it reaches onTagClick and the
                // picker instead of the gallery.
                if (!item.getFileName().equals(SELECT_EMPTY_IMAGE)) {
                    img.setOnClickListener(onClickListener);
                }

                ImageView del = (ImageView) view.findViewById(R.id.del);
                del.setTag(item);
                // parent is the strip itself, so its id tells deleteImage and deleteSuccess which
                // list to change.
                del.setTag(R.id.tag_key, parent.getId());
                del.setOnClickListener(onClickListener);

                ImageSize targetSize = new ImageSize(120, 120);
                //加载图片
                String url;
                // The source depends on the URL. An http URL is an uploaded image. The add tile
                // shows a drawable and hides its delete icon. Anything else is a local path from
                // the picker and is loaded as a file URI.
                if (item.getFileURL().startsWith("http")) {
                    url = item.getFileURL();
                } else {
                    if (item.getFileID().startsWith(SELECT_EMPTY_IMAGE)) {
                        del.setVisibility(View.GONE);
                        url = "drawable://" + R.drawable.image_select_add;
                    } else {
                        url = "file://" + item.getFileURL();
                    }
                }
                ImageLoader.getInstance().displayImage(url, img, targetSize);
                return view;
            }
        });
        // Routes tile taps by strip id. parent.getChildCount() counts every tile, the add tile
        // included, and setTagClick relies on that.
        tableLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) ((TagView) view).getChildAt(0).getTag();
                switch (parent.getId()) {
                    case R.id.kc_tag://表单图片
                        setTagClick(item, parent.getChildCount(), REQUEST_SELECT_IMAGE);
                        break;
                    case R.id.kcsj_tag://库存实际
                        setTagClick(item, parent.getChildCount(), REQUEST_SELECT_STORE_SJ);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 选择图片
     *
     * @param item
     * @param page
     * @param requestCode
     */
    private void setTagClick(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item, final int page, final int requestCode) {
        // Only the add tile opens the picker. The limit is PAGE_PICK_SIZE + 1 - page, where the +1
        // offsets the add tile counted in page: two images plus the add tile make page 3, so 4 + 1
        // - 3 = 2 more images may be picked.
        if (TextUtils.equals(item.getFileID(), SELECT_EMPTY_IMAGE)) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(PAGE_PICK_SIZE + 1 - page)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> imagePaths) {
                            // Only the two image request codes are handled; REQUEST_SELECT_STORE
                            // never reaches this picker.
                            switch (requestCode) {
                                case REQUEST_SELECT_IMAGE:
                                case REQUEST_SELECT_STORE_SJ:
                                    List<String> files = new ArrayList<>();
                                    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imageModels = new ArrayList<>();
                                    for (String imgPath : imagePaths) {
                                        // The local path is stored as URL, ID and name. Since it
                                        // does not start with "http", the tile loads it as a file
                                        // and setUploadImage later drops it.
                                        WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean imagesModel = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                                        imagesModel.setFileURL(imgPath);
                                        imagesModel.setFileID(imgPath);
                                        imagesModel.setFileName(imgPath);
                                        files.add(imgPath);
                                        imageModels.add(imagesModel);
                                    }
                                    if (requestCode == REQUEST_SELECT_IMAGE) {
                                        tagList.addAll(imageModels);
                                        setSelectImageView(kc_tag, tagList);
                                        // The strip is redrawn with local previews before the
                                        // upload starts. The request code is passed along so the
                                        // upload result returns to the same strip.
                                        mPresenter.FileUpload(files, kc_tag.getTag().toString(), REQUEST_SELECT_IMAGE);
                                    } else if (requestCode == REQUEST_SELECT_STORE_SJ) {
                                        tagkcsjList.addAll(imageModels);
                                        setSelectImageView(kcsj_tag, tagkcsjList);
                                        mPresenter.FileUpload(files, kcsj_tag.getTag().toString(), REQUEST_SELECT_STORE_SJ);
                                    }
                                    break;
                            }

                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited stock item comes back under "COMMON". It is matched to a row by ID, weight,
        // difference, customer and difference reason are copied onto that row's tagged item, and
        // the row text is re-rendered. The loop stops at the first match.
        if (requestCode == REQUEST_SELECT_STORE) {//库存核对
            // With no intent there is nothing to merge, so the rows stay as they were.
            if (data == null) {
                return;
            }
            WarehouseReviewDetailResult.EntityBean.StockItemsBean entity = (WarehouseReviewDetailResult.EntityBean.StockItemsBean) data.getExtras().get("COMMON");
            for (int i = 0; i < kc_detail.getChildCount(); i++) {
                View childAt = kc_detail.getChildAt(i);
                RelativeLayout companyll = (RelativeLayout) childAt.findViewById(R.id.companyll);
                WarehouseReviewDetailResult.EntityBean.StockItemsBean entity1 = (WarehouseReviewDetailResult.EntityBean.StockItemsBean) companyll.getTag();
                if (entity1.getID().equals(entity.getID())) {
                    entity1.setWeight(entity.getWeight());
                    entity1.setDiff(entity.getDiff());
                    entity1.setCustomer(entity.getCustomer());
                    entity1.setDiffReason(entity.getDiffReason());

                    String str = setContent(entity1);
                    TextView content = (TextView) childAt.findViewById(R.id.content);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        content.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        content.setText(Html.fromHtml(str));
                    }
                    companyll.setTag(entity1);
                    return;
                }
            }
        }
    }

    /**
     * Walks the rows in display order and maps each tagged result item onto a request item. Only
     * the fields set below are carried; other fields on the row item, such as customer, are not
     * part of the request item.
     */
    private List<WarehouseReviewDetailRequest.EntityBean.StockItemsBean> getPKDetailList() {
        List<WarehouseReviewDetailRequest.EntityBean.StockItemsBean> list = new ArrayList<>();
        for (int i = 0; i < kc_detail.getChildCount(); i++) {
            View childAt = kc_detail.getChildAt(i);
            RelativeLayout companyll = (RelativeLayout) childAt.findViewById(R.id.companyll);
            WarehouseReviewDetailResult.EntityBean.StockItemsBean entity = (WarehouseReviewDetailResult.EntityBean.StockItemsBean) companyll.getTag();

            WarehouseReviewDetailRequest.EntityBean.StockItemsBean item = new WarehouseReviewDetailRequest.EntityBean.StockItemsBean();
            item.setID(entity.getID());
            item.setDept(entity.getDept());
            item.setItem(entity.getItem());
            item.setVehicle(entity.getVehicle());
            item.setArea(entity.getArea());
            item.setMaterial(entity.getMaterial());
            item.setDescription(entity.getDescription());
            item.setERPWeight(entity.getERPWeight());
            item.setWeight(entity.getWeight());
            item.setDiff(entity.getDiff());
            item.setDiffReason(entity.getDiffReason());
            list.add(item);
        }
        return list;
    }

    /**
     * 删除图片
     *
     * @param entity
     * @param tagID
     */
    private void deleteImage(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean entity, int tagID) {
        // Here tagID is the strip's view id, not a request code; it is passed through so
        // deleteSuccess can find the right list.
        if (tagID == R.id.kc_tag) {
            mPresenter.fileDeleta(kc_tag.getTag().toString(), entity.getFileID(), tagID);
        } else if (tagID == R.id.kcsj_tag) {
            mPresenter.fileDeleta(kcsj_tag.getTag().toString(), entity.getFileID(), tagID);
        }
    }

    /**
     * Returns the label of the first checked button in argument order, or "" if none is checked.
     */
    private String getRadioValue(RadioButton b1, RadioButton b2, RadioButton b3) {
        String result = "";
        if (b1.isChecked()) {
            result = b1.getText().toString();
        } else if (b2.isChecked()) {
            result = b2.getText().toString();
        } else if (b3.isChecked()) {
            result = b3.getText().toString();
        }
        return result;
    }

    /**
     * An empty value leaves the radio group unchanged. Otherwise each button whose label equals
     * the value is checked.
     */
    private void setRadioValue(RadioButton b1, RadioButton b2, RadioButton b3, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (value.equals(b1.getText().toString())) {
            b1.setChecked(true);
        }
        if (value.equals(b2.getText().toString())) {
            b2.setChecked(true);
        }
        if (value.equals(b3.getText().toString())) {
            b3.setChecked(true);
        }
    }

    /**
     * Makes BaseFragment register this fragment on the EventBus; OperationMain is not called
     * without that.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * Upload callback. Only entries with http URLs are kept, which removes the local previews
     * added at pick time, and then the returned models are appended. For example, [http A, local
     * B, local C] with a result of [B', C'] becomes [A, B', C'].
     */
    @Override
    public void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imageModels, String folderID, int tagID) {
        if (tagID == REQUEST_SELECT_IMAGE) {//表单图片
            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> temp = new ArrayList<>();
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : tagList) {
                if (item.getFileURL().startsWith("http")) {
                    temp.add(item);
                }
            }
            tagList.clear();
            tagList.addAll(temp);
            tagList.addAll(imageModels);
            setSelectImageView(kc_tag, tagList);
        } else if (tagID == REQUEST_SELECT_STORE_SJ) {//库存实际
            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> temp = new ArrayList<>();
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : tagkcsjList) {
                if (item.getFileURL().startsWith("http")) {
                    temp.add(item);
                }
            }
            tagkcsjList.clear();
            tagkcsjList.addAll(temp);
            tagkcsjList.addAll(imageModels);
            setSelectImageView(kcsj_tag, tagkcsjList);
        }

    }

    /**
     * Deletion callback. It removes the first entry with the matching file ID and redraws the
     * strip. The break ends the for-each loop right after the removal, so iteration never
     * continues over the changed list.
     */
    @Override
    public void deleteSuccess(String folderID, String fileID, int tagID) {
        if (tagID == R.id.kc_tag) {//表单图片
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : tagList) {
                if (item.getFileID().equals(fileID)) {
                    tagList.remove(item);
                    break;
                }
            }
            setSelectImageView(kc_tag, tagList);
        } else if (tagID == R.id.kcsj_tag) {//库存实际
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : tagkcsjList) {
                if (item.getFileID().equals(fileID)) {
                    tagkcsjList.remove(item);
                    break;
                }
            }
            setSelectImageView(kcsj_tag, tagkcsjList);
        }
    }

    /**
     * 查看大图
     *
     * @param imageModels
     * @param id
     */
    private void imgGally(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imageModels, int id) {
        // Leaves out the add tile. Because that tile is always last, the tapped position passed as
        // "ID" still indexes the right entry in files.
        List<String> files = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : imageModels) {
            if (!item.getFileName().equals(SELECT_EMPTY_IMAGE)) {
                files.add(item.getFileURL());
            }
        }

        Intent intent = new Intent(getActivity(), ImageGallyActivity.class);
        intent.putExtra("ID", id);
        // This cast holds because files was created as an ArrayList above.
        intent.putStringArrayListExtra("COMMON", (ArrayList<String>) files);
        startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_warehouse_review_store;
    }

}
