package android.slcore.abstractinterface;

/**
 * 抽象泛型事件接口, 有三个参数传递的时候, 使用ActionEntrust无法解决, 使用本接口 示例: 1. 定义接口实现类 ActionEntrustTwo<String, Integer, Double> act = new
 * ActionEntrustTwo<String, Integer, Double>() {
 * 
 * @Override public void execute(String p1, Integer p2, Double p3) { System.out.println(p1);
 *           System.out.println(p2); System.out.println(p3); } }; 2. 执行接口 try {
 *           act.execute("文本", 23, 89.5); } catch (Exception ex) { ex.printStackTrace(); }
 * 
 * 
 * @param <T>
 *            传递的第一个参数
 * @param <T1>
 *            传递的第二个参数
 * @param <T2>
 *            传递的第三个参数
 */
public interface ActionEntrustTwo<T, T1, T2> {
	/**
	 * Three-argument callback for when ActionEntrust is not enough; arguments arrive typed T, T1
	 * and T2, in that order.
	 */
	public void execute(T param, T1 param1, T2 param2);
}
