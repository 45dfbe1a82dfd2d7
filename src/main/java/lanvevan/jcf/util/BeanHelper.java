package lanvevan.jcf.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用对象的方法
 */
public class BeanHelper {

	/**
	 * Calls the target's no-argument method of that name, found on its class or a superclass,
	 * private or not, and returns its result. A failure inside the method goes on unchecked.
	 */
	public static Object invokePrivateMethod(Object target, String methodName)
			throws NoSuchMethodException, IllegalAccessException {
		for (Class clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			Method method;
			try {
				method = clazz.getDeclaredMethod(methodName);
			} catch (NoSuchMethodException e) {
				continue;
			}
			method.setAccessible(true);
			try {
				return method.invoke(target);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName + "()");
	}
}
