/*
 * Custom command with ID, name and an extension flag; the only constructor requires all three, so
 * there is no no-argument form.
 */
package android.approvalprocess.entities;

/**
 * 自定义命令实体
 */
public class CommandEntity {
    /**
     * 命令ID
     */
    public String CommandID = "";
    /**
     * 命令名称
     */
    public String CommandName = "";
    /**
     * 是否能使用的扩展标识
     */
    public String CommandExtFlag = "";

    public CommandEntity(String commandID, String commandName, String commandExtFlag) {
        CommandID = commandID;
        CommandName = commandName;
        CommandExtFlag = commandExtFlag;
    }
}
