package android.slcore.abstractinterface;

/**
 * 抽象泛型接口, 用来实现事件
 * 
 * 示例: Action act = new Action() { @Override public void execute() { System.out.println("DemoTest");
 * } }; try { act.execute(); } catch (Exception ex) { ex.printStackTrace(); }
 * 
 * 
 */
public interface Action {
	/**
	 * Callback that takes no argument and returns nothing.
	 */
	public void execute();
}
