// Stand-in for the hospital's API server that Constants.API_ROOT names, which can't be had here:
// an HTTP server on 127.0.0.1 that serves the doctors in doctors.json beside it and their pictures
// from files/, and keeps the patients who sign in and the appointments they book in memory.
package hospitalapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import weldetor.com.beans.AppointmentPojo;
import weldetor.com.beans.AppointmentRequestPojo;
import weldetor.com.beans.AppointmentsResponsePojo;
import weldetor.com.beans.DoctorListResponse;
import weldetor.com.beans.DoctorPojo;
import weldetor.com.beans.PatientAccount;
import weldetor.com.beans.PatientLoginResponse;
import weldetor.sb.com.hospitalmanagement.Constants;

public class HospitalApiServer {
    private static final File HOME = new File("stubs/server/hospitalapi");
    private static final String API = "/android_app/index.php/";
    private static final String FILES = "/android_app/uploads/";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String doctorsJson;
    private final List<DoctorPojo> doctors;
    /** Patient ids by email_id, in the order the patients first signed in. */
    public final Map<String, Integer> patients = new LinkedHashMap<>();
    /** The ID token that each patient, by email_id, last signed in with. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** The bookings taken, each with its appointment's new id and doctor's name filled in. */
    public final List<AppointmentRequestPojo> bookings = new ArrayList<>();
    /** The most appointments that one doctor takes on one date; a booking past it is answered -1. */
    public int maxPerDay = Integer.getInteger("hospitalapi.maxPerDay", 20);

    public HospitalApiServer() throws IOException {
        doctorsJson = new String(Files.readAllBytes(new File(HOME, "doctors.json").toPath()), StandardCharsets.UTF_8);
        doctors = gson.fromJson(doctorsJson, DoctorListResponse.class).getDoctors();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API, this::api);
        server.createContext(FILES, this::file);
        server.start();
    }

    /** Points the app's API_ROOT and API_FILE_ROOT at this server. */
    public void use() {
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        Constants.API_ROOT = root + API;
        Constants.API_FILE_ROOT = root + FILES;
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(API.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (call.equals("POST Patients/login")) {
            reply = login(gson.fromJson(body, PatientAccount.class));
        } else if (call.equals("GET Doctors/getAll")) {
            reply = doctorsJson;
        } else if (call.startsWith("GET Appointments/getMyAppo/")) {
            reply = appointmentsOf(Integer.parseInt(call.substring(call.lastIndexOf('/') + 1)));
        } else if (call.equals("POST Patients/makeBooking")) {
            reply = book(body);
        } else {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String login(PatientAccount account) {
        PatientLoginResponse reply = new PatientLoginResponse();
        tokens.put(account.getEmailId(), account.getToken());
        reply.setPatientId(patients.computeIfAbsent(account.getEmailId(), email -> patients.size() + 1));
        return gson.toJson(reply);
    }

    private synchronized String appointmentsOf(int patientId) {
        List<AppointmentPojo> mine = new ArrayList<>();
        for (AppointmentRequestPojo booking : bookings) {
            if (booking.getAppointment().getPatientId() == patientId) mine.add(booking.getAppointment());
        }
        AppointmentsResponsePojo reply = new AppointmentsResponsePojo();
        reply.setAppointments(mine);
        return gson.toJson(reply);
    }

    /** Takes a Patients/makeBooking body; replies the new id, -1 when the date is full, 0 when it lacks a part. */
    public synchronized String book(String body) {
        AppointmentRequestPojo booking = gson.fromJson(body, AppointmentRequestPojo.class);
        AppointmentPojo appointment = booking.getAppointment();
        DoctorPojo doctor = null;
        for (DoctorPojo d : doctors) {
            if (appointment != null && d.getId().equals(appointment.getDoctorId())) doctor = d;
        }
        if (doctor == null || isEmpty(appointment.getDate()) || isEmpty(appointment.getSlot())) return "0";
        int taken = 0;
        for (AppointmentRequestPojo other : bookings) {
            AppointmentPojo a = other.getAppointment();
            if (a.getDoctorId().equals(doctor.getId()) && a.getDate().equals(appointment.getDate())) taken++;
        }
        if (taken >= maxPerDay) return "-1";
        appointment.setId(String.valueOf(bookings.size() + 1));
        appointment.setDoctorName(doctor.getFirstName() + " " + doctor.getLastName());
        appointment.setPatientId(booking.getProfile() == null ? Integer.valueOf(0) : booking.getProfile().getPatientId());
        bookings.add(booking);
        return appointment.getId();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void file(HttpExchange exchange) throws IOException {
        File picture = new File(new File(HOME, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (picture.isFile()) send(exchange, 200, Files.readAllBytes(picture.toPath()));
        else send(exchange, 404, new byte[0]);
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
