/*
 * A holder that wraps one value of any type.
 */
package android.slcore.entitys;

/**
 * 通用实体对象类算法类
 * 
 * 
 * @param <T>
 * 
 */
public class GnericObj<T> {
	public T AttrEntity = null;
	
	public GnericObj(){
		
	}

	public GnericObj(T entity) {
		AttrEntity = entity;
	}
}
