/*
 * Opens HttpURLConnections to the server URL from SettingsService plus a path, optionally with a
 * token header, and reads responses as UTF-8 text. Call open or post first, then getStream or
 * read. post writes the whole form body before returning, so the caller only reads the response
 * afterwards.
 */
package com.evvatec.vivaukraine.utils;

import com.evvatec.vivaukraine.configuration.SettingsService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Requests to the publisher's server, at the URL that the settings give.
 */
public class HttpUtils {
    private final SettingsService _settingsService;

    @Inject
    public HttpUtils(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * @param token the signed-in reader's token, or null
     */
    public HttpURLConnection open(String path, String token) throws IOException {
        // The path is appended as text, so when the server URL has no trailing slash, the path
        // must begin with one.
        HttpURLConnection connection = (HttpURLConnection) new URL(_settingsService.getServerUrl() + path).openConnection();
        if (token != null) {
            // Sent as "Token " followed by the token; with a null token, no Authorization header
            // is sent.
            connection.setRequestProperty("Authorization", "Token " + token);
        }
        return connection;
    }

    public HttpURLConnection post(String path, String token, String form) throws IOException {
        HttpURLConnection connection = open(path, token);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The form must already be URL-encoded; it is written as UTF-8 bytes.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /**
     * @return the response body; an error response is an IOException with the server's message
     */
    public InputStream getStream(HttpURLConnection connection) throws IOException {
        // 4xx and 5xx responses become IOExceptions carrying the server's text, instead of the
        // bare exception that getInputStream throws for them. A 404 whose body reads "not found"
        // throws IOException("not found").
        if (connection.getResponseCode() >= 400) {
            InputStream error = connection.getErrorStream();
            // Uses the error body when one exists, otherwise the status line's reason phrase.
            throw new IOException(error == null ? connection.getResponseMessage() : readString(error));
        }
        return connection.getInputStream();
    }

    public String read(HttpURLConnection connection) throws IOException {
        return readString(getStream(connection));
    }

    private static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the stream even when copying fails.
        try (InputStream in = stream) {
            FileUtils.copy(in, out);
        }
        return out.toString("UTF-8");
    }
}
