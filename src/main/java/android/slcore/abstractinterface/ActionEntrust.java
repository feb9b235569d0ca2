package android.slcore.abstractinterface;

/**
 * 抽象泛型接口, 用来实现事件 示例: ActionEntrust<String> act = new ActionEntrust<String>() {
 * 
 * @Override public void execute(String param) { System.out.println(param); } };
 *           act.execute(" I love u");
 * 
 * @param <T>
 *            : 需要传递的参数类型
 */
public interface ActionEntrust<T> {
	/**
	 * One-argument callback; T is the argument's type.
	 */
	public void execute(T param);
}
