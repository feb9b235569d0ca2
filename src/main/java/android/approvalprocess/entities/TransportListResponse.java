/*
 * Holds the reply to a transport list query: a success flag, an error message, a flag for whether
 * more data exists, and the rows as nested TransportListItemsBean objects. All fields are private
 * and reached only through plain getters and setters that neither check nor combine values. Every
 * item field is a string, Price included, so any numeric handling is left to callers.
 */
package android.approvalprocess.entities;

import java.util.List;

public class TransportListResponse {

    /**
     * HasMoreData : true
     * Success : true
     * ErrorMsg : string
     * TransportListItems : [{"From":"string","To":"string","TransportMode":"string","Price":"string","CompanyName":"string","ID":"string"}]
     */
    /*
    * 有无下一页
    * */
    private boolean HasMoreData;
    /*
    * 是否加载成功
    * */
    private boolean Success;
    /*
    * 错误消息
    * */
    private String ErrorMsg;
    /*
    * 运力列表具体内容
    * */
    private List<TransportListItemsBean> TransportListItems;

    /**
     * Returns false until set, since that is the default for a boolean field.
     */
    public boolean isHasMoreData() {
        return HasMoreData;
    }

    public void setHasMoreData(boolean HasMoreData) {
        this.HasMoreData = HasMoreData;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * Returns null if no list was ever set, so check before iterating.
     */
    public List<TransportListItemsBean> getTransportListItems() {
        return TransportListItems;
    }

    public void setTransportListItems(List<TransportListItemsBean> TransportListItems) {
        this.TransportListItems = TransportListItems;
    }

    /**
     * Static nested class, so an item can be created without an enclosing response instance.
     */
    public static class TransportListItemsBean {
        /**
         * From : string
         * To : string
         * TransportMode : string
         * Price : string
         * CompanyName : string
         * ID : string
         */
        /*
        * 运力地址从哪里来
        * */
        private String From;
        /*
        * 运力地址到哪里去
        * */
        private String To;
        /*
        * 运力的运输方式
        * */
        private String TransportMode;
        /*
        * 运力价格
        * */
        private String Price;
        /*
        * 运力的公司名称
        * */
        private String CompanyName;
        private String ID;

        public String getFrom() {
            return From;
        }

        public void setFrom(String From) {
            this.From = From;
        }

        public String getTo() {
            return To;
        }

        public void setTo(String To) {
            this.To = To;
        }

        public String getTransportMode() {
            return TransportMode;
        }

        public void setTransportMode(String TransportMode) {
            this.TransportMode = TransportMode;
        }

        /**
         * Returned exactly as stored, with no parsing or formatting.
         */
        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
