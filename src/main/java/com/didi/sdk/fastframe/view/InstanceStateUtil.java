/*
 * Copies annotated fields of an object into a Bundle and back by reflection. saveFields walks the
 * receiver's class chain and keys each non-null annotated field as declaringClass|fieldName|type.
 * It stores each value with the typed putter chosen from the key's type part, then records all
 * keys under one list entry. restoreFields reads that list and sets each value on the field found
 * from the key's class and field name, so the key format is the only link between the two halves.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全传参的工具类
 * 通过Object的属性字段解耦Bundle的读写
 * 如果要控制遍历的字段范围(超类),请自行在{@link InstanceStateUtil#collectSavedFields(Object, Class, HashMap)}下处理
 * <br/>
 * <br/>
 * 说明:
 * - 序列化，保存参数时, 所有的int float之类声明为包装类型(即int之类的基本类型转换为Interger)
 * @see SavedInstance
 * @see InstanceStateActivity
 * @see InstanceStateFragment
 */
public class InstanceStateUtil {
    /**
     * Bundle entry holding the list of every field key written by saveFields; restoreFields needs
     * it because values sit under generated keys it cannot otherwise enumerate.
     */
    private static final String SAVED_DATA_KEY = "savedData";

    /**
     * 获取{@link SavedInstance}注解的字段,在base类中查找字段使用
     *
     * @return HashMap<key, 字段对象>
     */
    private static HashMap<String, Object> collectSavedFields(Object cla, Class end,
                                                              HashMap<String, Object> holder) {
        // Reaching null means the walk passed Object without meeting either base class; this null
        // becomes the whole result, so saveFields stores nothing for such a receiver.
        if (end == null) {
            return null;
        }
        if (holder == null) {
            holder = new HashMap<>();
        }

        // 达到基类,基类不允许有参数&&跳过检出
        if (end == InstanceStateActivity.class || end == InstanceStateFragment.class) {
            return holder;
        }

        Field[] fields = end.getDeclaredFields();
        if (!CollectionUtil.isEmpty(fields)) {
            String key;
            Object field;
            for (Field f : fields) {
                if (!isSavedField(f)) {
                    continue;
                }
                // The key uses the declaring class, not the runtime class, so same-named fields in
                // a subclass and its superclass get distinct keys and writeField can find each
                // with getDeclaredField.
                key = buildFieldKey(end, f);
                field = readField(cla, f);
                // Fields holding null are left out, so on restore such a field keeps whatever
                // value it has at that time.
                if (!TextUtils.isEmpty(key) && field != null) {
                    holder.put(key, field);
                }
            }
        }

        //只检索更继承更基础的数据
        return collectSavedFields(cla, end.getSuperclass(), holder);
    }

    /**
     * 是否为保存数据字段
     *
     * @return TRUE-表示需要保存数据
     */
    private static boolean isSavedField(Field field) {
        boolean result = false;

        if (field == null) {
            return false;
        }

        // Generic types are reduced to their raw class, so ArrayList<String> is checked as
        // ArrayList, which is Serializable.
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        // 在原类型的基础上加上注解
        if (type instanceof Class) {
            Class clazz = (Class) type;
            // Besides the annotation, the type must be Serializable or a primitive such as int,
            // whose Class simple name is exactly TYPE_INT.
            result = field.isAnnotationPresent(SavedInstance.class) && (Serializable.class.isAssignableFrom(clazz)
                    || clazz.getSimpleName().equals(TYPE_INT) || clazz.getSimpleName().equals("java.lang.Integer")
                    || clazz.getSimpleName().equals(TYPE_LONG) || clazz.getSimpleName().equals("java.lang.Long")
                    || clazz.getSimpleName().equals(TYPE_DOUBLE) || clazz.getSimpleName().equals("java.lang.Double")
                    || clazz.getSimpleName().equals(TYPE_FLOAT) || clazz.getSimpleName().equals("java.lang.Float")
                    || clazz.getSimpleName().equals(TYPE_BOOLEAN) || clazz.getSimpleName().equals("java.lang.Boolean"));
        }

        return result;
    }

    /**
     * 建立key
     * 物理结构:包名.类名|变量名|变量类型
     */
    private static String buildFieldKey(Class end, Field field) {
        if (end == null || field == null) {
            return null;
        }

        Type tvType = field.getGenericType();
        if (tvType instanceof ParameterizedType) {
            tvType = ((ParameterizedType) tvType).getRawType();
        }
        // Every Serializable type, boxed numbers included, collapses to java.io.Serializable; only
        // primitives keep their own name. Example: int count in com.x.A gives com.x.A|count|int,
        // while Integer count gives com.x.A|count|java.io.Serializable.
        if (tvType instanceof Class && Serializable.class.isAssignableFrom((Class) tvType)) {
            return end.getName() + "|" + field.getName() + "|" + Serializable.class.getName();
        } else {
            return end.getName() + "|" + field.getName() + "|" + tvType;
        }
    }

    /**
     * 从key中拆解出存储的数据类型
     * 仅支持 {@link InstanceStateUtil#isSavedField(Field)} 中列出的那些
     */
    private static String resolveTypeName(String key) {
        String type[] = String.valueOf(key).split("\\|");
        String typeName = type[2];

        // Under buildFieldKey, wrapper fields arrive as the Serializable name, so these branches
        // match the primitive names; any unlisted type yields null and putValue then stores
        // nothing.
        if ("int".equals(typeName) || "java.lang.Integer".equals(typeName)) {
            return TYPE_INT;
        } else if ("long".equals(typeName) || "java.lang.Long".equals(typeName)) {
            return TYPE_LONG;
        } else if ("double".equals(typeName) || "java.lang.Double".equals(typeName)) {
            return TYPE_DOUBLE;
        } else if ("float".equals(typeName) || "java.lang.Float".equals(typeName)) {
            return TYPE_FLOAT;
        } else if ("boolean".equals(typeName) || "java.lang.Boolean".equals(typeName)) {
            return TYPE_BOOLEAN;
        } else if (Serializable.class.getName().equals(typeName)) {
            return TYPE_SERIALIZABLE;
        }

        return null;
    }

    private static Object readField(Object receiver, Field field) {
        Object result = null;
        if (field != null) {
            // Private fields need access enabled to be read; it is turned off again afterward, and
            // a failed read yields null, which collectSavedFields then skips.
            field.setAccessible(true);
            try {
                result = field.get(receiver);
            } catch (IllegalAccessException e) {

            }
            field.setAccessible(false);
        }
        return result;
    }

    /**
     * 为[对象]恢复参数
     *
     * @param savedInstanceState Bundle
     * @param receiver           the field container
     */
    public static void restoreFields(Bundle savedInstanceState, Object receiver) {
        if (savedInstanceState != null) {
            CharSequence key;
            // Only keys listed by saveFields are restored; a bundle without that list restores
            // nothing.
            ArrayList<CharSequence> keys = savedInstanceState.getCharSequenceArrayList(SAVED_DATA_KEY);
            if (!CollectionUtil.isEmpty(keys)) {
                for (CharSequence keyIter : keys) {
                    key = keyIter;
                    if (!TextUtils.isEmpty(key)) {
                        /*使用key取出对应的值*/
                        Object result = savedInstanceState.get((String) key);
                        /*注入,类型不一致等各原因会引起失败，做好日志和容错处理*/
                        writeField(receiver, key, result);
                    }
                }
            }
        }
    }

    private static final String TYPE_INT = "int";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_DOUBLE = "double";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_SERIALIZABLE = "serializable";

    private static void putValue(Bundle b, String key, Object value) {
        // The putter is chosen from the key's type part, not the value's runtime class, so each
        // cast below matches the declared field type; a primitive int field's value arrives boxed
        // as Integer.
        String typeName = resolveTypeName(key);
        if (b == null) {
            return;
        }

        if (TYPE_INT.equals(typeName)) {
            Integer val = (Integer) value;
            b.putInt(key, val);
        } else if (TYPE_LONG.equals(typeName)) {
            Long val = (Long) value;
            b.putLong(key, val);
        } else if (TYPE_FLOAT.equals(typeName)) {
            Float val = (Float) value;
            b.putFloat(key, val);
        } else if (TYPE_DOUBLE.equals(typeName)) {
            Double val = (Double) value;
            b.putDouble(key, val);
        } else if (TYPE_BOOLEAN.equals(typeName)) {
            Boolean val = (Boolean) value;
            b.putBoolean(key, val);
        } else if (TYPE_SERIALIZABLE.equals(typeName)) {
            Serializable val = (Serializable) value;
            b.putSerializable(key, val);
        } else {
            String msg = "不支持存储类型：" + key;
        }
    }

    /**
     * 保存[对象]的参数到bundle
     *
     * @param bundle 存放Instance的桶
     * @param cla    the field container
     */
    public static void saveFields(Bundle bundle, Object cla) {
        // 获取所有需要的字段
        HashMap<String, Object> field = collectSavedFields(cla, cla.getClass(), new HashMap<String, Object>());
        //[/*1]保存Field到Bundle
        if (!CollectionUtil.isEmpty(field)) {
            for (Map.Entry<String, Object> entry : field.entrySet()) {
                putValue(bundle, entry.getKey(), entry.getValue());
            }
        }
        //[/*2]保存Field类型信息和key
        if (field != null) {
            //额外添加一个key集合,用于恢复参数时取出使用
            bundle.putCharSequenceArrayList(SAVED_DATA_KEY, new ArrayList<>(field.keySet()));
        }
    }

    /**
     * 字段属性赋值
     */
    private static void writeField(Object receiver, CharSequence key, Object value) {
        String keySplit[] = String.valueOf(key).split("\\|");

        //获取路径信息
        String className = keySplit[0];
        String fieldName = keySplit[1];

        try {
            // The class is loaded by name and the field looked up as declared there, matching the
            // declaring class recorded in the key; lookup or access failures are printed and leave
            // the field unchanged.
            Class c = Class.forName(className);
            Field field = c.getDeclaredField(fieldName);

            field.setAccessible(true);
            field.set(receiver, value);
            field.setAccessible(false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
