package android.approvalprocess.entities;

/**
 * The server's common answer {"Success":..,"ErrorMsg":..}; replies with data extend it.
 */
public class BaseResult {
    /**
     * Primitive, so an answer without Success reads as a failure.
     */
    public boolean Success;
    public String ErrorMsg;

    public boolean isSuccess() {
        return Success;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
