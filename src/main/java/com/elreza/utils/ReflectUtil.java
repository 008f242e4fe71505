/*
 * Reflection helpers that read the declared fields of an object or class, and find and call
 * methods by name. getFieldValues returns three parallel lists under fixed keys and lets failures
 * propagate. The other field readers and invokeMethod swallow exceptions and return null instead.
 * invokeMethod depends on findMethod, which tries declared methods, then public ones, then
 * recurses up the superclass chain.
 */
package com.elreza.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理反射相关的工具类
 * 
 */
public final class ReflectUtil {

  /**
   * Keys of the map from getFieldValues; the three lists use the same index for each field.
   */
  public static final String FIELDS_NAME = "fieldsname";
  public static final String FIELDS_TYPE = "fieldstype";
  public static final String FIELDS_VALUE = "fieldsvalue";

  public static Map<String, List<?>> getFieldValues(Object object)
      throws Exception
  {
    Map<String, List<?>> map = new HashMap<String, List<?>>();
    List<String> names = new ArrayList<String>();
    List<Class<?>> types = new ArrayList<Class<?>>();
    List<Object> values = new ArrayList<Object>();

    // Only fields declared by the object's own class are read, private and static ones included;
    // inherited fields are not.
    Field[] fields = object.getClass().getDeclaredFields();

    for (Field field : fields) {
      names.add(field.getName());
      types.add(field.getType());
      // Makes private fields readable; an access failure is thrown to the caller.
      field.setAccessible(true);
      values.add(field.get(object));
    }

    map.put(FIELDS_NAME, names);
    map.put(FIELDS_TYPE, types);
    map.put(FIELDS_VALUE, values);

    return map;
  }

  public static Class<?> getFieldElementType(Class<?> clazz, String fieldName) {
    Class<?> type = null;
    try {
      // Returns the field's first generic type argument, e.g. String for a List<String> field. It
      // gives null if the field is missing or not parameterized, or if the argument is not a plain
      // Class.
      type = (Class<?>) ((ParameterizedType) clazz.getDeclaredField(fieldName)
          .getGenericType()).getActualTypeArguments()[0];
    } catch (Exception e) {
    }
    return type;
  }

  public static Object getFieldValueFromNewInstance(Class<?> clazz,
      String fieldName)
  {
    Object returnValue = null;
    Field[] fds = clazz.getDeclaredFields();
    try {
      for (Field fd : fds) {
        fd.setAccessible(true);
        if (fd.getName().equals(fieldName)) {
          // A new instance is made only for the matching field, so the class needs an accessible
          // no-argument constructor; any failure gives null.
          returnValue = fd.get(clazz.newInstance());
          break;
        }
      }
    } catch (Exception e) {
    }
    return returnValue;
  }

  public static Object getFieldValueByName(String className, String fieldName) {
    Object returnValue = null;
    try {
      // An unknown class name gives null; other failures are already turned into null by
      // getFieldValueFromNewInstance.
      Class<?> clazz = Class.forName(className);
      returnValue = getFieldValueFromNewInstance(clazz, fieldName);
    } catch (ClassNotFoundException e) {
    }
    return returnValue;
  }

  /**
   * Looks the method up in the class and then in its superclasses; returns null if none is found.
   */
  @SuppressWarnings("unchecked")
  public static Method findMethod(Class clazz, String methodName,
      Class[] parameterTypes) throws Exception
  {
    Method m = null;

    try {
      m = clazz.getDeclaredMethod(methodName, parameterTypes);
    } catch (NoSuchMethodException e) {
      try {
        m = clazz.getMethod(methodName, parameterTypes);
      } catch (NoSuchMethodException ex) {
        // The recursion stops at Object, whose superclass is null, and m then stays null.
        if (clazz.getSuperclass() != null)
          m = findMethod(clazz.getSuperclass(), methodName, parameterTypes);
      }
    }

    return m;
  }

  /**
   * Must be passed the exact parameter types; returns null if the method is
   * not found or the call fails.
   */
  public static Object invokeMethod(Object ob, String methodName,
      Class[] parameterTypes, Object[] args)
  {

    Object o = null;
    try {
      // When findMethod returns null, the next line throws and the catch turns that into a null
      // result.
      Method m = findMethod(ob.getClass(), methodName, parameterTypes);
      m.setAccessible(true);
      o = m.invoke(ob, args);
    } catch (Exception e) {
    }
    return o;
  }

  public static Object invokeMethod(Object ob, String methodName,
      Class[] parameterTypes)
  {
    return invokeMethod(ob, methodName, parameterTypes, new Object[0]);
  }

  /**
   * Calls a method that takes no arguments, returning null on any failure.
   */
  public static Object invokeMethod(Object ob, String methodName) {
    return invokeMethod(ob, methodName, new Class[0], new Object[0]);
  }
}
