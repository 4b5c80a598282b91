/*
 * Gson-mapped response wrapper holding a success flag, the typed payload and optional messages, an
 * error code and a reload hint. Callers check isSuccess before trusting the payload, as the
 * restaurant loader does by throwing with the developer message otherwise.
 */
package ie.welvitec.welvitec_android.model.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every Welvitec API response: the payload in {@code Data} plus the outcome and messages.
 */
public class ResponseServerModel<T> {

    /**
     * Stays false when the field is absent from the JSON, because Gson leaves the primitive at its
     * default.
     */
    @SerializedName("Success")
    private boolean success;

    @SerializedName("Data")
    private T data;

    @SerializedName("UserMessage")
    private String userMessage;

    @SerializedName("DeveloperMessage")
    private String developerMessage;

    @SerializedName("StackTrace")
    private String stackTrace;

    @SerializedName("Code")
    private Integer code;

    @SerializedName("ReloadRestaurant")
    private Boolean reloadRestaurant;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * A missing code reads as 0, so this getter never returns null.
     */
    public Integer getCode() {
        return code == null ? 0 : code;
    }

    public Boolean getReloadRestaurant() {
        return reloadRestaurant;
    }
}
