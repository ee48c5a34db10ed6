/*
 * Reflection helpers that walk up the class hierarchy to find, invoke, read or write members,
 * including private ones. Lookup starts at the object's own class and moves through its
 * superclasses. Lookup failures become a null return, except in setFieldValue.
 */
package com.base.download.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils {

    /**
     * 循环向上转型,获取对象的DeclaredMethod
     *
     * @param object         方法所在类的实例
     * @param methodName     方法名
     * @param parameterTypes 方法参数
     * @return 找到的方法, 没有找到返回null
     */
    public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // object must not be null, because getClass throws NullPointerException on a null
        // reference.
        Class<?> clazz = object.getClass();

        // The loop stops before Object, so members declared only on Object are never found. An
        // object whose class is Object itself yields null straight away.
        while (clazz != Object.class) {
            try {
                // The most derived declaration wins. NoSuchMethodException is swallowed so the
                // search can move on to the superclass.
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {

            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * @param object         调用方法的对象实例
     * @param methodName     调用方法
     * @param parameterTypes 调用的参数类型
     * @param parameters     调用的参数
     * @return 返回调用方法的结果
     */
    public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        Method method = getDeclaredMethod(object, methodName, parameterTypes);

        if (method != null) {
            // setAccessible lets private and protected methods be called.
            method.setAccessible(true);
            try {
                return method.invoke(object, parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Null is returned when the method is missing, when invocation fails, and when the method
        // itself returns null or is void, so callers cannot tell these cases apart.
        return null;
    }

    /**
     * 循环向上转型,获取对象实例的DeclaredField
     *
     * @param object    属性所在类的实例
     * @param fieldName 属性名
     * @return 找到的属性, 没有找到返回null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        Class<?> clazz = object.getClass();

        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {

            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 利用反射将值赋给Field
     *
     * @param object    所赋属性的所在类的实例
     * @param fieldName 所赋属性的名字
     * @param value     所赋的值
     */
    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = getDeclaredField(object, fieldName);
        // There is no null check here, so a field name that is not found throws
        // NullPointerException at this line.
        field.setAccessible(true);

        try {
            field.set(object, value);
        } catch (IllegalArgumentException e) {
            // A wrong value type is rethrown as the same IllegalArgumentException, while an access
            // failure is wrapped in an unchecked IllegalStateException.
            throw e;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 利用反射获取Field的值
     *
     * @param object    获取对象的所在类的实例
     * @param fieldName 获取属性的名字
     * @return 返回获取到的属性值
     */

    public static Object getFieldValue(Object object, String fieldName) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        try {
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取对象的所有属性, 包括父类中声明的属性
     *
     * @param object 属性所在类的实例
     * @return 所有声明的属性
     */
    public static Field[] getDeclaredFields(Object object) {
        List<Field> list = new ArrayList<Field>();
        Class<?> clazz = object.getClass();
        // Subclass fields are added before superclass fields, and a shadowed field name appears
        // once for each class that declares it.
        while (clazz != Object.class) {
            Field[] fields = clazz.getDeclaredFields();
            if (fields.length == 0) {

            } else {
                for (int i = 0; i < fields.length; i++) {
                    list.add(fields[i]);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return list.toArray(new Field[list.size()]);
    }
}
