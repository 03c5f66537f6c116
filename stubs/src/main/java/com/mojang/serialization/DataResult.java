/* Stand-in for DataFixerUpper's DataResult: a decoded value or an error message. */
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(result) : Optional.empty();
    }

    /**
     * DataFixerUpper returns an Optional of PartialResult here, with the text in message(); this
     * stub returns the text itself.
     */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

}
