/*
 * Plain JUnit checks that run without Robolectric or the server: SampleDataSet's doctor count and
 * its first and last entries, and DoctorShiftPojo.getShift. getShift matches upper-case day keys
 * such as "MON". A key it does not know, such as "Mon", gives "", while a known day whose shift
 * was never set gives null.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import weldetor.com.beans.DoctorShiftPojo;

public class DataTest {
    @Test
    public void sampleDataSetListsItsThirteenDoctors() {
        List<PojoDoctor> doctors = new SampleDataSet().getDoctorList();
        assertEquals(13, doctors.size());
        assertEquals("Anna Marie Holt", doctors.get(0).name);
        assertEquals("Dermatology", doctors.get(12).specialty);
    }

    @Test
    public void getShiftTellsAnUnknownDayFromADayWithoutShift() {
        DoctorShiftPojo shift = new DoctorShiftPojo();
        shift.setMon("09:00 AM,10:00 AM");
        shift.setSat("04:00 PM");
        assertEquals("09:00 AM,10:00 AM", shift.getShift("MON"));
        assertEquals("04:00 PM", shift.getShift("SAT"));
        assertEquals("", shift.getShift("Mon"));
        assertNull(shift.getShift("TUE"));
    }
}
