/*
 * Holds one row of warehouse search results: ID, Name, codes, a Close flag, an int Ddxs and
 * several capacity fields kept as strings. Every field is public and also has a getter and setter
 * that read or assign it directly, so both access styles see the same value. Areas and tonnages
 * are returned unparsed, as whatever string was stored, null included.
 */
package android.approvalprocess.entities;

public class WarehouseSearchItem {


    /**
     * ID :
     * Name :
     * Jc :
     * Dizhi :
     * PostCode :
     * ERPCode :
     * Ddxs: int
     */

    public String ID;
    public String Name;
    public String Jc;
    public String Dizhi;
    public String PostCode;
    public String ERPCode;
    /**
     * The only int field, so a new instance holds 0 rather than null.
     */
    public int Ddxs;

    //是否关闭
    public boolean Close;

    public String Chissd;
    /**
     * 室内仓面积
     */
    public String Shincdmj;
    /**
     * 室外仓面积
     */
    public String Shiwcdmj;
    /**
     *    真空仓库吨位
     */
    public String Zhenckbdw;
    /**
     * 带站台的室内电机装卸吨（吨/每日）
     */
    public String Shindjzddw;
    /**
     * 	带站台的室外电机装卸吨（吨/每日）
     */
    public String Shiwdjzddw;




    public String getChissd() {
        return Chissd;
    }

    public void setChissd(String chissd) {
        Chissd = chissd;
    }

    public String getShincdmj() {
        return Shincdmj;
    }

    public void setShincdmj(String shincdmj) {
        Shincdmj = shincdmj;
    }

    public String getShiwcdmj() {
        return Shiwcdmj;
    }

    public void setShiwcdmj(String shiwcdmj) {
        Shiwcdmj = shiwcdmj;
    }

    public String getZhenckbdw() {
        return Zhenckbdw;
    }

    public void setZhenckbdw(String zhenckbdw) {
        Zhenckbdw = zhenckbdw;
    }

    public String getShindjzddw() {
        return Shindjzddw;
    }

    public void setShindjzddw(String shindjzddw) {
        Shindjzddw = shindjzddw;
    }

    public String getShiwdjzddw() {
        return Shiwdjzddw;
    }

    public void setShiwdjzddw(String shiwdjzddw) {
        Shiwdjzddw = shiwdjzddw;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getJc() {
        return Jc;
    }

    public void setJc(String jc) {
        Jc = jc;
    }

    public String getDizhi() {
        return Dizhi;
    }

    public void setDizhi(String dizhi) {
        Dizhi = dizhi;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getERPCode() {
        return ERPCode;
    }

    public void setERPCode(String ERPCode) {
        this.ERPCode = ERPCode;
    }

    public int getDdxs() {
        return Ddxs;
    }

    public void setDdxs(int ddxs) {
        Ddxs = ddxs;
    }

    /**
     * Reads the same public Close field, so setting it directly or through setClose gives the same
     * result.
     */
    public boolean isClose() {
        return Close;
    }

    public void setClose(boolean close) {
        Close = close;
    }
}
