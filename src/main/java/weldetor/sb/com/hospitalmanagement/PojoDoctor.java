/*
 * An immutable record of one doctor's name, specialty and gender, all set once by the constructor;
 * SampleDataSet's doctor list is built from these.
 */
package weldetor.sb.com.hospitalmanagement;

public class PojoDoctor {

    public final String name;
    public final String specialty;
    public final String gender;

    public PojoDoctor(String name, String specialty, String gender) {
        this.name = name;
        this.specialty = specialty;
        this.gender = gender;
    }
}
