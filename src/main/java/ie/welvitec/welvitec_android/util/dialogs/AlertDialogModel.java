/*
 * Holds the four texts of an alert as read-only fields filled from its Builder. Each Builder
 * setter returns the Builder so calls chain, and build copies the current values into a new model.
 */
package ie.welvitec.welvitec_android.util.dialogs;

/**
 * Texts of a two-button alert shown by {@link AlertDialogManager}.
 */
public class AlertDialogModel {

    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    /**
     * The values are copied, so changing the Builder after build leaves models already built
     * unchanged.
     */
    private AlertDialogModel(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    /**
     * Any text left unset stays null, and AlertDialogManager then skips the title or that button.
     */
    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * One Builder can build several models, each a snapshot of the texts set so far.
         */
        public AlertDialogModel build() {
            return new AlertDialogModel(this);
        }
    }
}
