package app.check;

import java.util.Arrays;

import app.NullValueException;

public class ParameterChecks {

    public static void throwJavaNpe() {
        // The cast matches the object sanitizeStackTrace returns, which is the one passed in.
        throw (NullValueException) sanitizeStackTrace(new NullValueException());
    }

    public static void checkNotNullParameter(Object value, String parameterName) {
        if (value == null) {
            throwParameterIsNullException(parameterName);
        }
    }
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw (IllegalStateException) sanitizeStackTrace(new IllegalStateException(message + " must not be null"));
        }

    }
    public static void throwParameterIsNullException(String paramName) {
        // Index 3 skips getStackTrace, this method and checkNotNullParameter, reaching the method
        // whose parameter was null.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();

        IllegalArgumentException exception
                = new IllegalArgumentException("Parameter specified as non-null is null: "
                + "method " + className + "." + methodName + ", parameter " + paramName);

        throw (IllegalArgumentException) sanitizeStackTrace(exception);
    }

    public static boolean areEqual(Object first, Object second) {

        // Two nulls are equal; a null and a non-null are not.
        return first == null ? second == null : first.equals(second);
    }

    public static Throwable sanitizeStackTrace(Throwable throwable) {
        return sanitizeStackTrace(throwable, ParameterChecks.class.getName());
    }

    /**
     * Drops every frame up to and including the last one from classNameToDrop, so the trace starts
     * at the caller.
     */
    public static Throwable sanitizeStackTrace(Throwable throwable,
                                               String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++)
            if (classNameToDrop.equals(stackTrace[i].getClassName()))
                lastIntrinsic = i;
        // With no matching frame lastIntrinsic stays -1, so start is 0 and the whole trace is
        // kept.
        int start = lastIntrinsic + 1;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, start, size));
        return throwable;
    }
}
