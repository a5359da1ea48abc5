/*
 * Supplies a hard-coded list of thirteen PojoDoctor entries, each built from three strings, and
 * also keeps that list in a public field.
 */
package weldetor.sb.com.hospitalmanagement;

import java.util.ArrayList;
import java.util.List;

public class SampleDataSet {

    /**
     * Null until getDoctorList first runs, then reassigned on every call, so it only ever refers
     * to the most recently built list.
     */
    public List<PojoDoctor> doctors;

    public List<PojoDoctor> getDoctorList() {
        // A new list is made per call, so repeated calls never append duplicates to an earlier
        // list.
        doctors = new ArrayList<>();
        doctors.add(
                new PojoDoctor("Anna Marie Holt", "Internal Medicine", "F"));
        doctors.add(
                new PojoDoctor("Ravi Anand Mehta", "Family Medicine", "M"));
        doctors.add(
                new PojoDoctor("Dorian Vale", "Specialist", "M"));
        doctors.add(
                new PojoDoctor("Peter L Ward", "Pediatrics", "M"));
        doctors.add(
                new PojoDoctor("Nora Whitfield", "Anesthesiology", "F"));
        doctors.add(
                new PojoDoctor("Clara Fenwick", "Internal Medicine", "F"));
        doctors.add(
                new PojoDoctor("Omar Haddad", "Radiology", "M"));
        doctors.add(
                new PojoDoctor("Martin Lee Ashby", "Internal Medicine", "F"));
        doctors.add(
                new PojoDoctor("Henry Gale Morrow", "Plastic Surgery", "M"));
        doctors.add(
                new PojoDoctor("Laura K Brennan", "Psychiatry & Neurology", "F"));
        doctors.add(
                new PojoDoctor("Victor Lindqvist", "Internal Medicine", "M"));
        doctors.add(
                new PojoDoctor("Daniel Reid Foster", "Obstetrics & Gynecology", "M"));
        doctors.add(
                new PojoDoctor("Simon T Fenwick", "Dermatology", "M"));
        // The caller gets the same list the field refers to, so changes the caller makes show
        // through doctors until the next call.
        return doctors;
    }
}
