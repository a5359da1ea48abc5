package weldetor.sb.com.hospitalmanagement;

public class Constants {
    /**
     * Static root location where api scripts are located.
     */
    public static String API_ROOT = "https://hospital-api.example/android_app/index.php/";
    public static String API_FILE_ROOT = "https://hospital-api.example/android_app/uploads/";

    /**
     * Key names for the login and other details to be used when saving the details for future reference
     */
    public static String TOKEN = "token";
    public static String USER_ID = "user_id";
    public static String STR_LOGGED_IN = "logged_id";
    public static final String NAME = "name";
    public static final String EMAIL_ID = "email_id";
    public static final String PHONE = "phone";
    public static final String AGE = "age";
    public static final String GENDER = "gender";
    public static final String PHOTO = "photo";
    public static final String BOOKING_TYPE = "booking_type";

    /**
     * These are the keys which are used to store persistent values for appointments
     */

    public static class AppointmentPrefs {
        public static final String DOCTOR_NAME = "appointment.doctor_name";
        public static final String DOCTOR_DATA = "appointment.doctor_data";
        public static final String SELECTED_DATETIME = "appointment.selected_datetime";
        public static final String SELECTED_DATE = "appointment.selected_date";
        public static final String SELECTED_SLOT = "appointment.selected_slot";
        public static final String PROFILE_SELECTED = "appointment.profile_selected";
        public static final String PATIENT_NAME = "appointment.patient_name";
        public static final String PATIENT_PHONE = "appointment.patient_phone";
        public static final String PATIENT_GENDER = "appointment.patient_gender";
        public static final String PATIENT_AGE = "appointment.patient_age";

    }
}
