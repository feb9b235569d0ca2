/*
 * Describes one form field with its value, its validation settings, attached files and an RGB
 * colour.
 */
package android.approvalprocess.entities;

import java.util.List;

public class FieldEntity {

    public String FieldTitle;
    public String FieldName;
    public String FieldValue;
    public int FieldType;
    public boolean webViewOpen;
    public Boolean FieldRequired;
    public int FieldMaxLength;
    public String FieldRegular;
    public String FieldRegularMsg;
    public String FieldSourceData;
    public String FieldOriginValue;
    public List<MyDocumentListResponse.MyDocumentItemsBean.FilesBean> Files;

    public int Red ;
    public int Green ;
    public int Blue ;
//    公告或者知识用
    public String LinkID;

    /**
     * The strings start empty, Files starts null, and Red, Green and Blue start at -1 instead of
     * 0.
     */
    public FieldEntity() {
        FieldTitle = "";
        FieldName = "";
        FieldValue = "";
        FieldType = 0;
        webViewOpen = false;
        FieldRequired = false;
        FieldMaxLength = 0;
        FieldRegular = "";
        FieldRegularMsg = "";
        FieldSourceData = "";
        FieldOriginValue = "";
        Files = null;
        Red = -1;
        Green = -1;
        Blue = -1;
    }

    /**
     * Calls this() first so every other field gets its default before the title, value and type
     * are set.
     */
    public FieldEntity(String _FieldTitle, String _FieldValue, int _FieldType) {
        this();
        FieldTitle = _FieldTitle;
        FieldValue = _FieldValue;
        FieldType = _FieldType;
    }
}
