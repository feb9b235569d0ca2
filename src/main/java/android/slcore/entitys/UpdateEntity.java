package android.slcore.entitys;

/**
 * 用于更新的实体对象类
 * 
 * 
 * @Title: UpdateEntity.java
 * 
 */
public class UpdateEntity {
}
