/*
 * Shows and edits the base information of a warehouse review record inside a host activity. A
 * sticky EventBus event drives it: when the event carries a result model, the fragment fills text
 * fields, two type checkboxes, three image grids and a contact list from it. When the result is
 * null, it reads the form back into a request entity and posts a submit event. Images picked for a
 * grid are shown at once and uploaded through the presenter, which later calls setUploadImage or
 * deleteSuccess; both route by the folder ID stored as the tag of each grid layout. The three
 * image lists, conUserList and those folder tags are the shared state, and OperationMain must set
 * them before uploads or deletes can be routed.
 */
package android.approvalprocess.ui.fragment;

import android.app.Activity;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.R;
import android.approvalprocess.base.BaseFragment;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.eventbus.WarehourseReviewDetailSubmitEvent;
import android.approvalprocess.eventbus.WarehouseReviewDetailEvent;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;
import android.approvalprocess.ui.activityui.ImageGallyActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.SelectContactUserActivity;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.view.IWarehouseReviewDetailFragmentView;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.slcore.ConvertUtils;
import android.slcore.GlobalUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.util.DateUtil;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.rey.material.widget.CheckBox;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the detail view interface so the presenter can report finished uploads and deletions
 * back through setUploadImage and deleteSuccess.
 */
public class WarehouseReviewBaseInfoFragment extends BaseFragment<WarehouseReviewDetailFragmentPresenterImpl> implements IWarehouseReviewDetailFragmentView{


    TextView code;
    LinearLayout timell;
    TextView time;
    TextView user;
    /**
     * Only REQUEST_SELECT_USER and REQUEST_SELECT_GROUP_USER are used as activity request codes;
     * the company, hardware and manage codes never leave this class and only tell setTagClick
     * which list the picked images join.
     */
    private final int REQUEST_SELECT_USER = 10000;
    private final int REQUEST_SELECT_COMPANY = 10001;
    private final int REQUEST_SELECT_HARDWARE = 10002;
    private final int REQUEST_SELECT_MANAGE = 10003;
    private final int REQUEST_SELECT_GROUP_USER = 10004;
    TextView company;
    TextView locationType;
    CheckBox cb11;
    CheckBox cb12;
    TextView remark;
    LinearLayout groupll;
    TextView groupuser;
    EditText companyInfo;
    /**
     * One listener serves every clickable child, and the clicked view's tags carry its payload: a
     * del icon holds its image bean plus the grid's folder ID under tag_key, edit and delete hold
     * a contact bean, and img holds the displayed image list plus its position under tag_key.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.del:
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) view.getTag();
                // The folder ID comes from the tag_key that setSelectImageView copied from the
                // grid's own tag, so the presenter deletes from the folder of the grid the tile
                // belongs to.
                deleteImage(filesBeanBean, String.valueOf(view.getTag(R.id.tag_key)));
                break;
            case R.id.edit:
                WarehouseReviewDetailResult.EntityBean.ContactsBean editUser = (WarehouseReviewDetailResult.EntityBean.ContactsBean) view.getTag();
                edit(editUser);
                break;
            case R.id.delete:
                WarehouseReviewDetailResult.EntityBean.ContactsBean delUser = (WarehouseReviewDetailResult.EntityBean.ContactsBean) view.getTag();
                delGroupContainer(delUser);
                break;
            case R.id.timell:
                getTime();
                break;
            case R.id.user:
                getManageUser();
                break;
            case R.id.img:
                List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> listImages = (List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>) view.getTag();
                // The position was stored as an Integer tag and is converted back here to pick the
                // starting image in the gallery.
                imgGally(listImages, ConvertUtils.toInt(view.getTag(R.id.tag_key)));
                break;
            case R.id.groupuser:
                // Started without a COMMON extra, unlike edit, so the contact screen opens for a
                // new contact; its result comes back under the same request code.
                Intent userIntent = new Intent(getActivity(), SelectContactUserActivity.class);
                startActivityForResult(userIntent, REQUEST_SELECT_GROUP_USER);
                break;
            default:
                break;
        }
    };
    EditText companyHardware;
    EditText companyManage;
    /**
     * Each list backs one image grid and may hold server images (http URLs) and freshly picked
     * local paths at the same time, until an upload result replaces the local ones.
     */
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> companyList;
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> hardwareList;
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> managerList;
    /**
     * Contacts in the order their rows appear in groupll; each row's tag is the same bean instance
     * as the list entry, which delGroupContainer depends on.
     */
    List<WarehouseReviewDetailResult.EntityBean.ContactsBean> conUserList;
    TagFlowLayout companyInfoll;
    TagFlowLayout companyHardwarell;
    TagFlowLayout companyManagell;

    /**
     * Record ID taken from the loaded model and sent back unchanged on submit.
     */
    String id;
    /**
     * 对申请人的userID
     */
    String userIDs;
    /**
     * Marks the add-image tile. It is written into URL, name and ID alike because different code
     * paths recognise the tile by different fields.
     */
    private final String SELECT_EMPTY_IMAGE = "SELECT_EMPTY_IMAGE";
    /**
     * Largest number of real images a grid keeps; while a grid holds fewer, an add tile is shown
     * after them.
     */
    private final int PAGE_PICK_SIZE = 4;

    public WarehouseReviewBaseInfoFragment() {
    }

    /**
     * Takes no arguments, because the fragment's data arrives through the sticky detail event and
     * not through a bundle.
     */
    public static WarehouseReviewBaseInfoFragment getInstance() {
        WarehouseReviewBaseInfoFragment newFragment = new WarehouseReviewBaseInfoFragment();
        return newFragment;
    }

    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true lets the base class register the fragment with EventBus, without which
        // OperationMain would never be called.
        return true;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up through the host activity, so these IDs are resolved in the
        // activity's whole view hierarchy.
        code = getActivity().findViewById(R.id.code);
        timell = getActivity().findViewById(R.id.timell);
        time = getActivity().findViewById(R.id.time);
        user = getActivity().findViewById(R.id.user);
        company = getActivity().findViewById(R.id.company);
        locationType = getActivity().findViewById(R.id.locationType);
        cb11 = getActivity().findViewById(R.id.cb11);
        cb12 = getActivity().findViewById(R.id.cb12);
        remark = getActivity().findViewById(R.id.remark);
        groupuser = getActivity().findViewById(R.id.groupuser);
        groupll = getActivity().findViewById(R.id.groupll);

        companyInfo = getActivity().findViewById(R.id.companyInfo);
        companyInfoll = getActivity().findViewById(R.id.companyInfoll);

        companyHardware = getActivity().findViewById(R.id.companyHardware);
        companyHardwarell = getActivity().findViewById(R.id.companyHardwarell);

        companyManage = getActivity().findViewById(R.id.companyManage);
        companyManagell = getActivity().findViewById(R.id.companyManagell);

        groupuser.setOnClickListener(onClickListener);
        timell.setOnClickListener(onClickListener);
        user.setOnClickListener(onClickListener);

        // The lists are created once here and then cleared and refilled in place by the event
        // handler and the presenter callbacks.
        companyList = new ArrayList<>();
        hardwareList = new ArrayList<>();
        managerList = new ArrayList<>();
        conUserList = new ArrayList<>();
    }


    /**
     * Reads every field back into a request entity and posts it as a type 1 submit event; the
     * outer request object is filled but only the entity bean travels in the event.
     */
    private void setSubmit() {
        WarehouseReviewDetailRequest request = new WarehouseReviewDetailRequest();
        WarehouseReviewDetailRequest.EntityBean entityBean = new WarehouseReviewDetailRequest.EntityBean();
        entityBean.setID(id);
        entityBean.setDate(time.getText().toString().trim());
        entityBean.setUserIDs(userIDs);
        entityBean.setUserNames(user.getText().toString().trim());

        // Each checked box appends a comma and its code, and the leading comma is then cut off:
        // both checked gives ",1,2" then "1,2", only cb12 gives ",2" then "2", and none checked
        // leaves an empty string.
        String types = "";
        if (cb11.isChecked()) {
            types += "," + "1";
        }
        if (cb12.isChecked()) {
            types += "," + "2";
        }
        types = !TextUtils.isEmpty(types) ? types.substring(1) : types;

        entityBean.setTypes(types);
        entityBean.setTypeRemark(remark.getText().toString().trim());

        // Contacts are copied field by field into request beans; their folder images are not part
        // of the copy.
        List<WarehouseReviewDetailRequest.EntityBean.ContactsBean> contactsBeanList = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.ContactsBean contactsBean : conUserList) {
            WarehouseReviewDetailRequest.EntityBean.ContactsBean contactsBean1 = new WarehouseReviewDetailRequest.EntityBean.ContactsBean();
            contactsBean1.setFolder(contactsBean.getFolder());
            contactsBean1.setID(contactsBean.getID());
            contactsBean1.setMobile(contactsBean.getMobile());
            contactsBean1.setName(contactsBean.getName());
            contactsBean1.setPost(contactsBean.getPost());
            contactsBeanList.add(contactsBean1);
        }

        entityBean.setContacts(contactsBeanList);
        // Folder IDs are the grid tags set by OperationMain; String.valueOf turns each tag object
        // into text.
        entityBean.setQYXX_FOLDER(String.valueOf(companyInfoll.getTag()));
        entityBean.setYJQK_FOLDER(String.valueOf(companyHardwarell.getTag()));
        entityBean.setJYQK_FOLDER(String.valueOf(companyManagell.getTag()));

        entityBean.setQYXX(companyInfo.getText().toString().trim());
        entityBean.setYJQK(companyHardware.getText().toString().trim());
        entityBean.setJYQK(companyManage.getText().toString().trim());


        request.setEntity(entityBean);

        WarehourseReviewDetailSubmitEvent event = new WarehourseReviewDetailSubmitEvent();
        event.setType(1);
        event.setRequest(entityBean);
        EventBus.getDefault().post(event);
    }

    /**
     * Finds the row whose tag is this exact instance (reference comparison), removes the row and
     * the list entry, and stops at the first match.
     */
    private void delGroupContainer(WarehouseReviewDetailResult.EntityBean.ContactsBean contactsBean) {
        for (int i = 0; i < groupll.getChildCount(); i++) {
            View view = groupll.getChildAt(i);
            if (view != null) {
                if ((WarehouseReviewDetailResult.EntityBean.ContactsBean) view.getTag() == contactsBean) {
                    groupll.removeView(view);
                    conUserList.remove(contactsBean);
                    break;
                }
            }
        }
    }

    /**
     * Passes the existing contact as the COMMON extra; onActivityResult matches the returned
     * contact by folder and updates this entry in place.
     */
    private void edit(WarehouseReviewDetailResult.EntityBean.ContactsBean contactsBean) {
        Intent userIntent = new Intent(getActivity(), SelectContactUserActivity.class);
        userIntent.putExtra("COMMON", contactsBean);
        startActivityForResult(userIntent, REQUEST_SELECT_GROUP_USER);
    }

    private void getTime() {
        // The picked date is written with FORMAT_YMD, and any current text is parsed back with the
        // same format so the picker opens on the shown date.
        TimePickerView timePickerView = new TimePickerBuilder(getActivity(), (date, v) -> time.setText(DateUtil.date2Str(date, DateUtil.FORMAT_YMD))).build();
        if (!TextUtils.equals(time.getText().toString(), ""))
            timePickerView.setDate(DateUtil.str2Calendar(time.getText().toString(), DateUtil.FORMAT_YMD));
        timePickerView.show();
    }

    /**
     * 选择人员
     */
    private void getManageUser() {
        // Opens the personal picker in multi-select mode; the parameters travel as a JSON string
        // under PariKeys.SelectPersonalParamKey.
        Intent intent = new Intent();
        SelectPersonalParamEntity entity = new SelectPersonalParamEntity();
        entity.PerType = PersonalType.SelectMultiPersonal;
        String strJson = BaseGsonEntity.ToJson(entity);
        intent.putExtra(PariKeys.SelectPersonalParamKey, strJson);
        intent.setClass(getActivity(), IndexMainForPersonal.class);
        startActivityForResult(intent, REQUEST_SELECT_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_USER) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The ID extra is kept for submission, while the COMMON extra is only the
                    // display text shown in the user field.
                    userIDs = bundle.getString("ID");
                    String names = bundle.getString("COMMON");
                    user.setText(names);
                }
            } else if (requestCode == REQUEST_SELECT_GROUP_USER) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean is = false;
                    // A returned contact whose folder equals an existing entry's folder overwrites
                    // that entry's fields in place, which keeps the instance that row tags point
                    // to; otherwise it is appended as a new contact.
                    WarehouseReviewDetailResult.EntityBean.ContactsBean contactsBean = (WarehouseReviewDetailResult.EntityBean.ContactsBean) bundle.getParcelable("COMMON");
                    for (WarehouseReviewDetailResult.EntityBean.ContactsBean bean : conUserList) {
                        if (bean.getFolder().equals(contactsBean.getFolder())) {
                            is = true;
                            bean.setID(contactsBean.getID());
                            bean.setFolderImages(contactsBean.getFolderImages());
                            bean.setName(contactsBean.getName());
                            bean.setPost(contactsBean.getPost());
                            bean.setFolder(contactsBean.getFolder());
                            bean.setMobile(contactsBean.getMobile());
                            break;
                        }
                    }


                    if (!is) {
                        conUserList.add(contactsBean);
                    }
                    // The whole contact area is rebuilt from conUserList so edited and added
                    // contacts show their current data.
                    initContactUser(conUserList);
                }
            }
        }
    }

    //region 现场图片处理
    private void setSelectImageView(TagFlowLayout tableLayout, List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> list) {
        // Builds the displayed list as a copy without add tiles, so the backing list never holds
        // the placeholder and repeated calls never stack extra tiles.
        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeans = new ArrayList<>();

        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean bean : list) {
            if (!TextUtils.equals(bean.getFileID(), SELECT_EMPTY_IMAGE)) {
                filesBeans.add(bean);
            }
        }

        // With 3 real images the grid shows 4 tiles, the last being the add tile; with 4 it shows
        // exactly 4 and offers no add tile.
        if (filesBeans.size() < PAGE_PICK_SIZE) {
            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean bean = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
            bean.setFileURL(SELECT_EMPTY_IMAGE);
            bean.setFileName(SELECT_EMPTY_IMAGE);
            bean.setFileID(SELECT_EMPTY_IMAGE);
            filesBeans.add(bean);
        }
        TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> mAdapter = new TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>(filesBeans) {
            @Override
            public View getView(FlowLayout parent, int position, WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean) {
                View rowView = getLayoutInflater().inflate(R.layout.image_select_item, tableLayout, false);
                rowView.setTag(filesBeanBean);
                ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
                ImageView imgDel = (ImageView) rowView.findViewById(R.id.del);
                imgDel.setTag(filesBeanBean);
                // The parent grid's tag is its folder ID, copied onto the delete icon so the
                // shared listener knows which folder to delete from.
                imgDel.setTag(R.id.tag_key, parent.getTag());
                imgDel.setOnClickListener(onClickListener);

                //这是点击查看大图片
                imageView.setTag(filesBeans);
                imageView.setTag(R.id.tag_key, position);
                // The add tile gets no image click listener; taps on it reach onTagClick and open
                // the picker.
                if (!filesBeanBean.getFileName().equals(SELECT_EMPTY_IMAGE))
                    imageView.setOnClickListener(onClickListener);

                String url = "";
                ImageSize mImageSize = new ImageSize(120, 120);
                // Remote images keep their http URL, the add tile is drawn from a drawable
                // resource, and anything else is taken as a local path and loaded with the file
                // scheme of Universal Image Loader.
                if (filesBeanBean.getFileURL().startsWith("http")) {
                    //采用编辑时的图片连接
                    url = filesBeanBean.getFileURL();
                } else {
                    if (filesBeanBean.getFileID().startsWith(SELECT_EMPTY_IMAGE)) {
                        url = "drawable://" + R.drawable.image_select_add;
                        // The add tile cannot be deleted, so its delete icon is hidden.
                        imgDel.setVisibility(View.GONE);
                    } else {
                        //采用拍照的图片连接
                        url = "file://" + filesBeanBean.getFileURL();
                    }
                }

                ImageLoader.getInstance().displayImage(url, imageView, mImageSize);

                return rowView;
            }

        };
        tableLayout.setAdapter(mAdapter);
        tableLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagView tagView = (TagView) view;
                // The flow layout wraps each inflated row in a TagView, so child 0 is the row
                // whose tag is the image bean.
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean temp = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) tagView.getChildAt(0).getTag();
                switch (parent.getId()) {
                    case R.id.companyInfoll:
                        // Child count is the tile count including the add tile, and setTagClick
                        // uses it to work out how many more images may be picked.
                        setTagClick(temp, parent.getChildCount(), REQUEST_SELECT_COMPANY);
                        break;
                    case R.id.companyHardwarell:
                        setTagClick(temp, parent.getChildCount(), REQUEST_SELECT_HARDWARE);
                        break;
                    case R.id.companyManagell:
                        setTagClick(temp, parent.getChildCount(), REQUEST_SELECT_MANAGE);
                        break;
                }


                return false;
            }

        });
    }

    /**
     * Only a tap on the add tile opens the gallery. Because that tile exists, maxSize is real
     * images plus one, so the limit works out to PAGE_PICK_SIZE minus real images: with 2 images
     * there are 3 tiles, and 4 + 1 - 3 allows 2 more.
     */
    private void setTagClick(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean temp, int maxSize, int requestCode) {
        if (TextUtils.equals(temp.getFileID(), SELECT_EMPTY_IMAGE)) {
            //打开相册 选择照片
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .setMaxSelectNum(PAGE_PICK_SIZE + 1 - maxSize)
                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())//权限说明文字
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> list) {
                            // Each picked path becomes a bean with the path as URL, ID and name,
                            // so it shows right away as a local file before the upload finishes.
                            List<String> sftList = new ArrayList<>();
                            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeanBeans = new ArrayList<>();

                            for (String item : list) {
                                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                                filesBeanBean.setFileURL(item);
                                filesBeanBean.setFileID(item);
                                filesBeanBean.setFileName(item);

                                sftList.add(item);
                                filesBeanBeans.add(filesBeanBean);
                            }

                            // The folder is read from the same grid the images were added to, so
                            // the upload goes to the folder setUploadImage will later match
                            // against.
                            String folder = "";
                            if (requestCode == REQUEST_SELECT_COMPANY) {
                                companyList.addAll(filesBeanBeans);
                                folder = (String) companyInfoll.getTag();
                                setSelectImageView(companyInfoll, companyList);
                            } else if (requestCode == REQUEST_SELECT_HARDWARE) {
                                hardwareList.addAll(filesBeanBeans);
                                folder = (String) companyHardwarell.getTag();
                                setSelectImageView(companyHardwarell, hardwareList);
                            } else if (requestCode == REQUEST_SELECT_MANAGE) {
                                managerList.addAll(filesBeanBeans);
                                folder = (String) companyManagell.getTag();
                                setSelectImageView(companyManagell, managerList);
                            }


                            // The presenter uploads the paths and later calls setUploadImage with
                            // the folder ID, which swaps these local entries for the server's
                            // beans.
                            mPresenter.FileUpload(sftList, folder, 0);
                        }

                    });
        }
    }

    private void deleteImage(WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean imagesBean, String folderID) {
        // Nothing is removed locally here; the grid changes only when the presenter confirms
        // through deleteSuccess.
        mPresenter.fileDeleta(folderID, imagesBean.getFileID(), 0);
    }
    //endregion


    //region 方法重写
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OperationMain(WarehouseReviewDetailEvent event) {
        WarehouseReviewDetailResult.EntityBean model = event.getResult();
        if (model == null) {
            setSubmit();
            return;
        }

        id = model.getID();
        userIDs = model.getUserIDs();

        code.setText(model.getNumber());
        time.setText(model.getDate());
        user.setText(model.getUserNames());
        company.setText(model.getLocationName());
        locationType.setText(model.getLocationType());

        // The codes are found by substring search, so "1,2" checks both boxes; boxes are only ever
        // set to checked here, never cleared.
        if (model.getTypes().contains("1")) {
            cb11.setChecked(true);
        }
        if (model.getTypes().contains("2")) {
            cb12.setChecked(true);
        }

        remark.setText(model.getTypeRemark());

        companyInfo.setText(model.getQYXX());
        companyHardware.setText(model.getYJQK());
        companyManage.setText(model.getJYQK());


        // Clearing first keeps a repeated event from appending the same images twice.
        companyList.clear();
        hardwareList.clear();
        managerList.clear();

        companyList.addAll(model.getQYXX_FOLDERImages());
        hardwareList.addAll(model.getYJQK_FOLDERImages());
        managerList.addAll(model.getJYQK_FOLDERImages());

        // Folder tags must be set before the grids are drawn, because each delete icon copies its
        // grid's tag at draw time and the presenter callbacks route by these tags.
        companyInfoll.setTag(model.getQYXX_FOLDER());
        companyHardwarell.setTag(model.getYJQK_FOLDER());
        companyManagell.setTag(model.getJYQK_FOLDER());


        setSelectImageView(companyInfoll, companyList);
        setSelectImageView(companyHardwarell, hardwareList);
        setSelectImageView(companyManagell, managerList);

        // Rows are built from the model's list while conUserList holds the same bean instances, so
        // row tags and list entries match by reference for delGroupContainer.
        conUserList.clear();
        conUserList.addAll(model.getContacts());
        initContactUser(model.getContacts());



    }

    /**
     * Removes every contact row and inflates one row per contact in list order, so the shown rows
     * always match the given list.
     */
    private void initContactUser(List<WarehouseReviewDetailResult.EntityBean.ContactsBean> beanList) {
        groupll.removeAllViews();
        for (WarehouseReviewDetailResult.EntityBean.ContactsBean item : beanList) {
            View view = GlobalUtils.getLayoutByResId(getActivity().getApplicationContext(),
                    R.layout.company_contact_user_item);
            view = setCompanyChild(view, item);
            groupll.addView(view);
        }
    }

    /**
     * The row, its edit button and its delete button all carry the same contact bean, which the
     * shared listener reads back on click.
     */
    private View setCompanyChild(View view, WarehouseReviewDetailResult.EntityBean.ContactsBean contactsBean) {
        view.setTag(contactsBean);
        TextView content = view.findViewById(R.id.content);
        TextView edit = view.findViewById(R.id.edit);
        TextView delete = view.findViewById(R.id.delete);
        TagFlowLayout tagFlowLayout = view.findViewById(R.id.tag);
        edit.setTag(contactsBean);
        delete.setTag(contactsBean);

        edit.setOnClickListener(onClickListener);
        delete.setOnClickListener(onClickListener);

        // Post, name and mobile are joined into one HTML block with gray labels and rendered into
        // a single text view.
        String info = String.format("<p><font color=\"#999999\">岗位:</font> %s </p>", contactsBean.getPost());
        info += String.format("<p><font color=\"#999999\">姓名:</font> %s </p>", contactsBean.getName());
        info += String.format("<span><font color=\"#999999\">电话:</font> %s </span>", contactsBean.getMobile());

        //判断API版本，版本api 24以上的话需要调用fromHtml加参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(info));
        }

        // The contact's images are shown in a read-only grid inside the row.
        setContactUserImage(tagFlowLayout, contactsBean.getFolderImages());
        return view;
    }

    /**
     * Unlike setSelectImageView, this grid adds no add tile, hides every delete icon and sets no
     * tag click handling, so images here can only be viewed.
     */
    private void setContactUserImage(TagFlowLayout tableLayout, List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeans) {
        TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> mAdapter = new TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>(filesBeans) {
            @Override
            public View getView(FlowLayout parent, int position, WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean) {
                View rowView = getLayoutInflater().inflate(R.layout.image_select_item, tableLayout, false);
                rowView.setTag(filesBeanBean);
                ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
                //这是点击查看大图片
                imageView.setTag(filesBeans);
                imageView.setOnClickListener(onClickListener);
                ImageView imgDel = (ImageView) rowView.findViewById(R.id.del);
                imgDel.setVisibility(View.GONE);

                ImageSize mImageSize = new ImageSize(120, 120);

                String url = "";
                // Uses the same URL choice as the editable grids: http URLs as they are, the add
                // marker as a drawable, and other values as local files.
                if (filesBeanBean.getFileURL().startsWith("http")) {
                    //采用编辑时的图片连接
                    url = filesBeanBean.getFileURL();
                } else {
                    if (filesBeanBean.getFileID().startsWith(SELECT_EMPTY_IMAGE)) {
                        url = "drawable://" + R.drawable.image_select_add;
                        imgDel.setVisibility(View.GONE);
                    } else {
                        //采用拍照的图片连接
                        url = "file://" + filesBeanBean.getFileURL();
                    }
                }

                ImageLoader.getInstance().displayImage(url, imageView, mImageSize);


                return rowView;
            }

        };
        tableLayout.setAdapter(mAdapter);
    }

    @Override
    public void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeans, String folderID, int requestId) {
        String companyInfolls = (String) companyInfoll.getTag();
        String companyHardwarells = (String) companyHardwarell.getTag();
        String companyManagells = (String) companyManagell.getTag();

        if (TextUtils.equals(companyInfolls, folderID)) {
            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeanBeans = new ArrayList<>();
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean : companyList) {
                if (filesBeanBean.getFileURL().startsWith("http")) {
                    filesBeanBeans.add(filesBeanBean);
                }
            }
            companyList.clear();
            companyList.addAll(filesBeanBeans);
            companyList.addAll(filesBeans);

            setSelectImageView(companyInfoll, companyList);
        }

        if (TextUtils.equals(companyHardwarells, folderID)) {
            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeanBeans = new ArrayList<>();
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean : hardwareList) {
                if (filesBeanBean.getFileURL().startsWith("http")) {
                    filesBeanBeans.add(filesBeanBean);
                }
            }
            hardwareList.clear();
            hardwareList.addAll(filesBeanBeans);
            hardwareList.addAll(filesBeans);

            setSelectImageView(companyHardwarell, hardwareList);
        }

        if (TextUtils.equals(companyManagells, folderID)) {
            List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> filesBeanBeans = new ArrayList<>();
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean filesBeanBean : managerList) {
                if (filesBeanBean.getFileURL().startsWith("http")) {
                    filesBeanBeans.add(filesBeanBean);
                }
            }
            managerList.clear();
            managerList.addAll(filesBeanBeans);
            managerList.addAll(filesBeans);

            setSelectImageView(companyManagell, managerList);
        }
    }

    @Override
    public void deleteSuccess(String folderID, String fileID, int requestID) {
        String companyInfolls = (String) companyInfoll.getTag();
        String companyHardwarells = (String) companyHardwarell.getTag();
        String companyManagells = (String) companyManagell.getTag();

        if (TextUtils.equals(companyInfolls, folderID)) {
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean imagesBean : companyList) {
                if (imagesBean.getFileID().equals(fileID)) {
                    companyList.remove(imagesBean);
                    break;
                }
            }
            setSelectImageView(companyInfoll, companyList);
        }

        if (TextUtils.equals(companyHardwarells, folderID)) {
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean imagesBean : hardwareList) {
                if (imagesBean.getFileID().equals(fileID)) {
                    hardwareList.remove(imagesBean);
                    break;
                }
            }
            setSelectImageView(companyHardwarell, hardwareList);
        }

        if (TextUtils.equals(companyManagells, folderID)) {
            for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean imagesBean : managerList) {
                if (imagesBean.getFileID().equals(fileID)) {
                    managerList.remove(imagesBean);
                    break;
                }
            }
            setSelectImageView(companyManagell, managerList);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_warehouse_review_base_info;
    }


    /**
     * Collects the URLs of all entries except the add tile and opens the gallery with the start
     * index under ID and the URL list under COMMON. The add tile is always last, so the index of
     * the tapped image stays valid in the filtered list.
     */
    private void imgGally(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> list, int index) {
        ArrayList<String> images = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : list) {
            if (!item.getFileName().equals(SELECT_EMPTY_IMAGE))
                images.add(item.getFileURL());
        }
        Intent intent = new Intent(getActivity(), ImageGallyActivity.class);
        intent.putExtra("ID", index);
        intent.putStringArrayListExtra("COMMON", images);
        startActivity(intent);
    }
    //endregion
}
