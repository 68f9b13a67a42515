package com.evletix.yxtp;

import android.app.ActivityThread;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.IWindowSession;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part: where Robolectric differs from a device in something the app relies on, these make it act as a
 * device does. The start and the sandbox SDK's tests use them (their {@code robolectric.properties}).
 */
public final class DeviceShadows {

    private DeviceShadows() {
    }

    /**
     * An installed APK carries the certificate it was signed with and the package manager reports it. Robolectric
     * installs the app from its resources without one: each installed package that has none gets the certificate
     * of a debug-signed build ({@code app-cert.pem} beside this class) before anything asks, the app's start
     * included.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class InstalledPackages extends ShadowApplicationPackageManager {

        @Implementation
        @Override
        protected PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
            // Sets the certificate on the stored record, so the first call fills it and every
            // later caller sees the same one, whatever the flags.
            PackageInfo installed = getInternalMutablePackageInfo(packageName);
            // Only a package with no signatures gets the certificate; one that already carries its
            // own keeps it.
            if (installed != null && installed.signatures == null) {
                installed.signatures = new Signature[]{new Signature(certificate())};
            }
            // Flags and unknown packages are still handled by Robolectric.
            return super.getPackageInfo(packageName, flags);
        }

        /** The DER bytes of the certificate in {@code app-cert.pem}. */
        private static byte[] certificate() {
            try (InputStream in = DeviceShadows.class.getResourceAsStream("app-cert.pem")) {
                String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
                // Strips the BEGIN and END lines, such as "-----BEGIN CERTIFICATE-----". The MIME
                // decoder skips the line breaks that are left.
                return Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            } catch (IOException e) {
                // getPackageInfo may only throw NameNotFoundException, so a read failure is thrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A device's windows use the process's window session, {@code WindowManagerGlobal.sWindowSession}. */
    @Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
    public static class WindowSessions extends ShadowWindowManagerGlobal {

        /**
         * Synchronized so that two first callers can't each make a session.
         */
        @Implementation
        protected static synchronized IWindowSession getWindowSession() {
            // A session already stored is reused, so every window shares the same one.
            IWindowSession session = ReflectionHelpers.getStaticField(WindowManagerGlobal.class, "sWindowSession");
            if (session == null) {
                session = ShadowWindowManagerGlobal.getWindowSession();
                ReflectionHelpers.setStaticField(WindowManagerGlobal.class, "sWindowSession", session);
            }
            return session;
        }
    }

    /**
     * A device starts the application through the activity thread's instrumentation as it is then (the app may
     * have put its own in place while attaching); Robolectric calls the one it made.
     */
    @Implements(Instrumentation.class)
    public static class ApplicationStart extends ShadowInstrumentation {

        /**
         * Static, so it also holds when the app's instrumentation calls back into this shadow, for
         * example through super.
         */
        private static boolean throughThread;

        @Implementation
        protected void callApplicationOnCreate(Application app) {
            Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
            // Hands the start to the instrumentation the activity thread now holds. If that one
            // calls back here, the flag sends the call to the real method and stops the loop.
            if (current != realObject && !throughThread) {
                throughThread = true;
                try {
                    current.callApplicationOnCreate(app);
                } finally {
                    // Reset in finally, so a failing onCreate doesn't make later starts skip the
                    // thread's instrumentation.
                    throughThread = false;
                }
                return;
            }
            // Calls Instrumentation's own method, past this shadow.
            reflector(DirectInstrumentation.class, realObject).callApplicationOnCreate(app);
        }
    }

    /**
     * A device's camera hands the jpeg callback of {@code takePicture} a JPEG of the picture size its parameters
     * name; Robolectric's hands on an empty array. This one gives a JPEG of that size (a grey picture).
     */
    @Implements(Camera.class)
    public static class CameraPictures extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // Passes no jpeg callback to the parent, so the empty array never reaches it; shutter
            // and raw are still handled there.
            super.takePicture(shutter, raw, null);
            if (jpeg != null) {
                Camera.Size size = getParameters().getPictureSize();
                // The picture matches the parameters' size, for example a 640×480 picture size
                // gives a 640×480 grey JPEG.
                Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.GRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }

    /**
     * The Direct form reaches the real callApplicationOnCreate without going through the shadow.
     */
    @ForType(Instrumentation.class)
    interface DirectInstrumentation {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
