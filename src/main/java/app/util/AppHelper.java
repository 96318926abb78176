/*
 * Static helpers for colour conversion, encrypted config files, RSA signature checks and billing
 * event building, plus an instance method that redeems a promo code over HTTP. colorToHsv and
 * hsvToColor share one Vec3 layout: x is hue in degrees, y is saturation and z is value.
 * loadEncryptedConfig and saveEncryptedConfig resolve the file under GameApplication's working
 * directory in the same way and use the same SaveManager default key. File I/O errors in both are
 * printed and swallowed rather than thrown.
 */
package app.util;

import android.os.Build;
import android.support.v4.app.Concat;
import android.text.TextUtils;
import android.util.Base64;

import app.core.Vec3;
import app.core2.GameApplication;
import app.net.HttpResult;
import app.net.MonitorClient;
import app.settings.PromoCode;

import crypto.Constants;
import crypto.SaveManager;

import com.badlogic.gdx.graphics.Color;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;

import fi.braretec.shared.Services.PromoCodes;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class AppHelper {

    public static float designWidth = 780.0F;

    public static String baseDir;

    // Converts RGB to HSV: x = hue in degrees (-1 when black), y = saturation, z = value.
    public static Vec3 colorToHsv(Color color) {
        Vec3 hsv = new Vec3();
        float red = color.r;
        float green = color.g;
        float blue = color.b;
        // max becomes the value, and max minus min is the chroma used for both saturation and hue.
        float min = Math.min(Math.min(red, green), blue);
        float max = Math.max(Math.max(red, green), blue);
        hsv.z = max;
        float delta = max - min;
        // Black (max 0) would divide by zero, so it takes the else branch and is marked with hue
        // -1.
        if (max != 0.0F) {
            hsv.y = delta / max;
            // The channel holding the max picks the hue sector, giving a raw hue of about -1 to 5;
            // pure green (0,1,0) gives (0-0)/1+2 = 2, which times 60 is 120 degrees.
            if (red == max) {
                hsv.x = (green - blue) / delta;
            } else if (green == max) {
                hsv.x = (blue - red) / delta + 2.0F;
            } else {
                hsv.x = 4.0F + (red - green) / delta;
            }

            hsv.x *= 60.0F;
            // Red max with blue above green goes negative; (1,0,0.5) gives -0.5*60 = -30, which
            // wraps to 330.
            if (hsv.x < 0.0F) {
                hsv.x += 360.0F;
            }
        } else {
            hsv.y = 0.0F;
            hsv.x = -1.0F;
        }

        return hsv;
    }

    /**
     * Builds a 47-character string by XOR-ing each of the first 47 bytes of Constants.data with
     * 32. Any exception, such as a shorter or null array, returns the text "null".
     */
    public static String decodeXorString() {
        try {
            byte[] b = Constants.data;

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < 47; i++) {
                builder.append((char) (b[i] ^ 32));
            }

            return builder.toString();
        } catch (Exception e) {
            return "null";
        }
    }

    // Converts HSV (x = hue in degrees, y = saturation, z = value) to an opaque RGB color.
    public static void hsvToColor(Vec3 hsv, Color color) {
        float blue;
        // Zero saturation is grey: all three channels take the value and hue is ignored.
        if (hsv.y == 0.0F) {
            color.r = hsv.z;
            color.g = color.r;
            color.b = color.r;
        } else {
            float hue = hsv.x;
            float value = hsv.z;
            // Hue/60 gives the sector; its floor picks one of six wheel segments and fraction is
            // the position inside it, e.g. hue 90 gives sector 1.5, index 1, fraction 0.5.
            float sector = hue / 60.0F;
            int index = (int) Math.floor(sector);
            float fraction = sector - (float) index;
            // With value 1, saturation 1 and fraction 0.5, low is 0, falling 0.5 and rising 0.5,
            // so index 1 yields (0.5, 1, 0).
            float low = value * (1.0F - hsv.y);
            float falling = value * (1.0F - fraction * hsv.y);
            float rising = value * (1.0F - (1.0F - fraction) * hsv.y);
            switch (index) {
                case 0:
                    color.r = value;
                    color.g = rising;
                    blue = low;
                    break;
                case 1:
                    color.r = falling;
                    color.g = value;
                    blue = low;
                    break;
                case 2:
                    color.r = low;
                    color.g = value;
                    blue = rising;
                    break;
                case 3:
                    color.r = low;
                    color.g = falling;
                    blue = value;
                    break;
                case 4:
                    color.r = rising;
                    color.g = low;
                    blue = value;
                    break;
                // Handles index 5 and any index outside 0..4.
                default:
                    color.r = value;
                    color.g = low;
                    blue = falling;
            }

            color.b = blue;
        }

        // Alpha is forced opaque, and libGDX clamp keeps every channel within 0..1.
        color.a = 1.0F;
        color.clamp();
    }

    /**
     * Reads fileName from the working directory, decrypts it with the default key and parses the
     * text. A missing file returns a new empty element named exml instead.
     */
    public static XmlElement loadEncryptedConfig(String fileName) {
        byte[] key = SaveManager.getDefaultKey();
        String directory = GameApplication.getWorkingDirectory();
        File file = new File(Concat.join(directory, "/", fileName));
        XmlElement element;
        if (!file.exists()) {
            boolean enabled = Config.trimWhitespace;
            element = new XmlElement("exml");
        } else {
            String content = null;
            try {
                FileInputStream stream = new FileInputStream(file);
                try {
                // The buffer is sized to the file length, and bytes are read one at a time until
                // end of stream, with length as the write index.
                byte[] data = new byte[(int) file.length()];
                int length = 0;
                int read;
                do {
                    read = stream.read();
                    if (read != -1) {
                        data[length] = (byte) read;
                        length++;
                    }
                } while (read != -1);
                // The whole buffer is decrypted, not just the first length bytes.
                content = SaveManager.Decrypt(data, key);
                } finally {
                    stream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            element = Config.parseString(content);
        }

        return element;
    }

    /**
     * Serialises the element with toString, encrypts it with the same default key
     * loadEncryptedConfig uses, and overwrites the file.
     */
    public static void saveEncryptedConfig(String fileName, XmlElement element) {
        byte[] key = SaveManager.getDefaultKey();
        String directory = GameApplication.getWorkingDirectory();
        File file = new File(Concat.join(directory, "/", fileName));

        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(SaveManager.Encrypt(element.toString(), key));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes as UTF-8, falling back to the platform default charset if the "utf8" name is
     * rejected.
     */
    public static byte[] toUtf8Bytes(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text.getBytes();
        }

        return bytes;
    }

    /**
     * Checks a SHA1withRSA signature over signedData with a Base64 X.509 RSA public key. Any empty
     * argument, undecodable signature Base64, unusable key or malformed signature returns false. A
     * bad key spec throws IOException, and a missing algorithm throws RuntimeException.
     */
    public static boolean verifySignature(String publicKeyBase64, String signedData, String signature) throws IOException {
        boolean verified = false;
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(publicKeyBase64) && !TextUtils.isEmpty(signature)) {
            PublicKey publicKey;
            try {
                // Flag 0 is Base64.DEFAULT.
                byte[] keyBytes = Base64.decode(publicKeyBase64, 0);
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeySpecException e) {
                String message = "Invalid key specification: " + e;
                throw new IOException(message);
            }

            byte[] signatureBytes;
            try {
                signatureBytes = Base64.decode(signature, 0);
            } catch (IllegalArgumentException e) {
                return verified;
            }

            try {
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(publicKey);
                // signedData is turned into bytes with the platform default charset, so the
                // signature only matches if the signer used those same bytes.
                verifier.update(signedData.getBytes());
                verified = verifier.verify(signatureBytes);
                return verified;
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                // An unusable key counts as a failed verification.
            } catch (SignatureException e) {
                return false;
            }

            // Reached only after an InvalidKeyException.
            return false;
        } else {
            return false;
        }
    }

    /**
     * Copies billingResult.b() and a() and reasonCode into a play_billing result builder, then
     * nests it in an event builder with eventCode and returns the built event.
     */
    public static zzfb buildBillingEvent(int reasonCode, int eventCode, com.android.billingclient.api.BillingResult billingResult) {
        zzfa eventBuilder = zzfb.s();
        zzfh resultBuilder = zzfj.s();

        resultBuilder.j(billingResult.b());
        resultBuilder.i(billingResult.a());
        resultBuilder.l(reasonCode);
        eventBuilder.i(resultBuilder);
        eventBuilder.j(eventCode);
        return (zzfb) eventBuilder.d();
    }

    /**
     * Sends the hex-encoded code to the promocode service and maps the reply's leading keyword to
     * a PromoCode type. It returns null when the request does not succeed.
     */
    public PromoCode redeemPromoCode(String code) {
        byte[] codeBytes = toUtf8Bytes(code);
        // Hex-encode the code bytes, two lowercase digits per byte.
        String hex = "";

        for (byte b : codeBytes) {
            // Adding 256 forces three hex digits, and substring(1) drops the leading 1 to keep
            // zero padding; byte 0x0A gives 10+256 = 266 = "10a", then "0a".
            hex = hex + Integer.toString((b & 255) + 256, 16).substring(1);
        }

        HttpResult result = MonitorClient.sendWithRetry("service/promocode",
                "&hc=" + hex,
                "YOUR_APP_ID", "YOUR_APP_SECRET");
        if (result.success) {
            String body = result.body;
            // Replies matching no keyword stay NotFound with an empty value.
            PromoCodes.Type type = PromoCodes.Type.NotFound;
            String value = "";

            // Checks run in order and the first matching prefix wins.
            if (body.startsWith("not started")) {
                type = PromoCodes.Type.NotStarted;
            } else if (body.startsWith("ended")) {
                type = PromoCodes.Type.Ended;
            } else if (body.startsWith("redeemed")) {
                type = PromoCodes.Type.Redeemed;
            } else if (body.startsWith("valid")) {
                type = PromoCodes.Type.Valid;
                // Only a reply with exactly three comma parts, e.g. "valid,X,5", sets value to the
                // middle part. A non-numeric third part throws NumberFormatException.
                String[] parts = body.split(",");
                if (parts.length == 3) {
                    value = parts[1];
                    Integer.parseInt(parts[2]);
                }
            } else if (body.startsWith("toomany")) {
                type = PromoCodes.Type.RedeemedToManyTimes;
                body.substring(8);
            }

            return new PromoCode(value, type);
        }

        return null;
    }

    /**
     * API level 24 is Android 7.0 Nougat.
     */
    public static boolean isNougatOrNewer() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
