// Stand-in for the game client's API: hands each posted event to the subscribers that take it.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus {
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);

    private record Subscription(Object target, Method method) {
    }

    private final List<Subscription> subscriptions = new ArrayList<>();

    // Registers each @Subscribe method of the object and of its superclasses, whatever its visibility.
    public void register(Object subscriber) {
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method));
                }
            }
        }
    }

    // A subscriber's exception is logged and the event goes on to the others.
    public void post(Object event) {
        for (Subscription subscription : subscriptions) {
            Method method = subscription.method();
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(subscription.target(), event);
                } catch (InvocationTargetException e) {
                    log.error("Subscriber " + method.getName() + " failed on " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
