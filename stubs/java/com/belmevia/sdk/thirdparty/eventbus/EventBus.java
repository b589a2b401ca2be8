// Stand-in for the vendor SDK's event bus: reflective publish/subscribe over @SCEventCallback methods.
package com.belmevia.sdk.thirdparty.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One bus for the whole SDK. Subscribers are objects with {@link SCEventCallback} methods (any visibility,
 * also inherited) taking one parameter; an event goes to every method whose parameter type accepts it.
 * Sticky events are kept per class and handed to {@code isSticky} methods when their object registers.
 */
public class EventBus {
	private static final EventBus DEFAULT = new EventBus();

	private final Map<Object, List<Method>> _subscribers = new IdentityHashMap<Object, List<Method>>();
	private final Map<Class<?>, Object> _sticky = new LinkedHashMap<Class<?>, Object>();
	private Handler _mainHandler;

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public void register(Object subscriber) {
		List<Method> methods = findCallbacks(subscriber.getClass());
		List<Object> stickies;
		synchronized (this) {
			if (_subscribers.containsKey(subscriber)) {
				return;
			}
			_subscribers.put(subscriber, methods);
			stickies = new ArrayList<Object>(_sticky.values());
		}
		for (Method m : methods) {
			if (!m.getAnnotation(SCEventCallback.class).isSticky()) {
				continue;
			}
			for (Object evt : stickies) {
				if (m.getParameterTypes()[0].isInstance(evt)) {
					deliver(subscriber, m, evt);
				}
			}
		}
	}

	public synchronized void unregister(Object subscriber) {
		_subscribers.remove(subscriber);
	}

	public void post(Object event) {
		List<Object> targets = new ArrayList<Object>();
		List<Method> methods = new ArrayList<Method>();
		synchronized (this) {
			for (Map.Entry<Object, List<Method>> e : _subscribers.entrySet()) {
				for (Method m : e.getValue()) {
					if (m.getParameterTypes()[0].isInstance(event)) {
						targets.add(e.getKey());
						methods.add(m);
					}
				}
			}
		}
		for (int i = 0; i < targets.size(); i++) {
			deliver(targets.get(i), methods.get(i), event);
		}
	}

	/** Keeps the event as the sticky one of its class, then posts it. */
	public void postSticky(Object event) {
		synchronized (this) {
			_sticky.put(event.getClass(), event);
		}
		post(event);
	}

	public synchronized <T> T getStickyEvent(Class<T> eventType) {
		return eventType.cast(_sticky.get(eventType));
	}

	public synchronized <T> T removeStickyEvent(Class<T> eventType) {
		return eventType.cast(_sticky.remove(eventType));
	}

	private static List<Method> findCallbacks(Class<?> cls) {
		List<Method> found = new ArrayList<Method>();
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.isAnnotationPresent(SCEventCallback.class) && m.getParameterTypes().length == 1
						&& seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
					m.setAccessible(true);
					found.add(m);
				}
			}
		}
		return found;
	}

	private void deliver(final Object subscriber, final Method m, final Object event) {
		SCThreadMode mode = m.getAnnotation(SCEventCallback.class).threadMode();
		if (mode == SCThreadMode.PostThread || Looper.myLooper() == Looper.getMainLooper()) {
			invoke(subscriber, m, event);
			return;
		}
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				boolean registered;
				synchronized (EventBus.this) {
					registered = _subscribers.containsKey(subscriber);
				}
				if (registered) {
					invoke(subscriber, m, event);
				}
			}
		});
	}

	private synchronized Handler mainHandler() {
		if (_mainHandler == null) {
			_mainHandler = new Handler(Looper.getMainLooper());
		}
		return _mainHandler;
	}

	private static void invoke(Object subscriber, Method m, Object event) {
		try {
			m.invoke(subscriber, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
