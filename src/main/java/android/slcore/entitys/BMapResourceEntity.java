/*
 * View and resource ids used by the map screen; each is 0 until set.
 */
package android.slcore.entitys;

public class BMapResourceEntity {
	// 地图容器id
	public int MapViewId = 0;

	public int MarkArrowId = 0;

	public int PopTitleId = 0;

	public int PopSubjectId = 0;
}
