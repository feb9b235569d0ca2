package android.approvalprocess.entities;

/**
 * Base of the older reply entities, read through the public fields Success and ErrorMsg; the same
 * JSON as BaseResult.
 */
public class BaseResponse extends BaseResult {
}
