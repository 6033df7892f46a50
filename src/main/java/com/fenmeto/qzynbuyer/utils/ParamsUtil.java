/*
 * Builds a String-to-String parameter map from an object's public getters by reflection. The
 * methods are sorted by name and filtered to non-static, no-argument, non-void get methods other
 * than getClass. Each one is invoked, and each non-null result is stored under the getter's suffix
 * with its first letter lowercased.
 */
package com.fenmeto.qzynbuyer.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体转参数表
 */
public class ParamsUtil {

    /**
     * 取 bean 的每个 public、非 static、无参数的 get 方法（getClass 除外）：
     * 参数名 = get 后面的部分、首字母小写（getnew_phone → new_phone，getUser / getuser → user），
     * 参数值 = String.valueOf(返回值)，返回 null 的跳过。bean 为 null 或 String 时返回空表。
     */
    public static Map<String, String> transBean2Map(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null || bean instanceof String) {
            return map;
        }
        // getMethods returns public methods only, including inherited ones, so getters from
        // superclasses are included too.
        Method[] methods = bean.getClass().getMethods();
        // 按名字排序，同名参数（getUser 和 getuser）结果固定
        Arrays.sort(methods, new Comparator<Method>() {
            @Override
            public int compare(Method o1, Method o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        for (Method method : methods) {
            String name = method.getName();
            // The length check skips a method named just "get", which would leave an empty key.
            if (!name.startsWith("get") || name.length() <= 3 || "getClass".equals(name)
                    || method.getParameterTypes().length != 0
                    || Modifier.isStatic(method.getModifiers())
                    || method.getReturnType() == void.class) {
                continue;
            }
            Object value;
            try {
                // Lets public getters declared on non-public classes be invoked.
                method.setAccessible(true);
                value = method.invoke(bean);
            } catch (Exception e) {
                // A getter that throws is skipped, so the remaining parameters are still
                // collected.
                continue;
            }
            if (value == null) {
                continue;
            }
            String key = name.substring(3);
            // Only the first letter changes case: getNew_phone gives "new_phone", and getURL gives
            // "uRL".
            key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            // Values are turned into text with toString; for example, Integer 5 becomes "5" and
            // Boolean true becomes "true".
            map.put(key, String.valueOf(value));
        }
        return map;
    }
}
