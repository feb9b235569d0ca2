package android.approvalprocess.entities;

import java.util.List;

/*
结果实体类
*/
public class ResultEntity {
    /*结果类型*/
    public int DType = 0;
    /*结果HTML内容*/
    public List<String> Content = null;
}
