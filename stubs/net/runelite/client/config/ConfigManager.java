// Stand-in for the game client's API: keeps the settings and serves a plug-in's settings interface.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    // Each item answers with the value set for its group and key, else with the interface's default.
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            if (item != null && values.containsKey(group + "." + item.keyName())) {
                return values.get(group + "." + item.keyName());
            }
            return InvocationHandler.invokeDefault(proxy, method, args);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
