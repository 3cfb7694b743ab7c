/*
 * Contract for objects that release their resources through dispose().
 */
package com.custom.view;

/**
 * 此接口定义了实现类可被当做系统垃圾回收对象时所具有的特征
 *
 */
public interface IDisposable
{

    public void dispose();
}
