package de.javasoft.synthetica.addons;

import de.javasoft.util.IVersion;

import java.awt.EventQueue;
import java.awt.Window;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The static block starts the license checking thread when the class is first initialized.
 */
public class SyntheticaAddons {

  /**
   * Whether this is an evaluation copy.
   */
  private static final boolean EVAL_COPY = false;

  /**
   * A daemon thread checking the validity of the license.<br>
   * The license information and key are read from the {@link UIManager},
   * otherwise from the resource <code>syntheticaAddons.lic</code>,
   * otherwise from the system properties.
   * A license passes the test if:
   * <ul>
   * <li>the key is equal to the hex string SHA1 checksum of the
   *    sorted license entries</li>
   * <li><code>Product=SyntheticaAddons</code></li>
   * <li>the &quot;ExpireDate&quot; has not passed (if provided)</li>
   * <li>this version does not exceed the &quot;MaxVersion&quot;</li>
   * </ul>
   * The test is first performed after 30 seconds and repeated
   * at random intervals of 60 to 150 minutes until it passes.<br>
   * As long as the license is invalid, a warning dialog appears.
   */
  static {
    Thread t = new Thread() {
      private boolean dialogOpen;
      // The first check runs 30 seconds after start.
      private int millis = 30000;

      public void run() {
        while (true) {
          try {
            sleep(millis);
            // nextInt(5400) yields 0 to 5399, so later waits are 3600 to 8999 seconds, roughly 60
            // to 150 minutes.
            millis = (3600 + new Random().nextInt(5400)) * 1000;
            // After one passing check the thread ends and never checks again.
            if (check()) {
              break;
            } else if (!dialogOpen) {
              EventQueue.invokeLater(new Runnable() {
                public void run() {
                  showDialog();
                }
              });
            }
          } catch (InterruptedException ex) {
          }
        }
      }

      private boolean check() {

        final String NBR_KEY = "SyntheticaAddons.license.info";
        final String SHA1_KEY = "SyntheticaAddons.license.key";

        try {
          /*
           * first, retrieve information from the UIManager
           */
          String[] info = (String[])UIManager.get(NBR_KEY);
          // The UIManager entry must be a String[], otherwise the cast fails and the outer catch
          // returns false.
          String key = (String)UIManager.get(SHA1_KEY);

          // Only a missing info entry falls through to the resource; the key is then also taken
          // from there.
          if (info == null) {
            /*
             * second, try to read 'syntheticaAddons.lic' from the java resources
             */
            try {
              Properties p = new Properties();
              // A missing resource gives a null stream, so load throws and the fallback below is
              // tried.
              p.load(this.getClass().getResourceAsStream("/de/javasoft/resources/license/syntheticaAddons.lic"));
              info = ((String)p.get(NBR_KEY)).split(",");
              key = (String)p.get(SHA1_KEY);
            } catch (Exception ex) {
            }
            /*
             * third, try to read from the system properties
             */
            if (info == null) {
              try {
                // An unset property throws a NullPointerException here, which leaves info null and
                // the check fails.
                info = System.getProperty(NBR_KEY).split(",");
                key = System.getProperty(SHA1_KEY);
              } catch (Exception ex) {
              }
            }
          }

          if (info != null && key != null) {
            try {
              /*
               * handle license information
               */
              TreeMap<String, String> map = new TreeMap<String, String>();
              for (String entry : info) {
                String[] eentry = entry.split("=");
                // An entry without '=' throws and fails the check. "a=b=c" stores a → b and drops
                // the rest.
                map.put(eentry[0], eentry[1]);
              }
              // TreeMap sorts by key, so the computed key does not depend on the order of the
              // entries.
              if (!key.equals(createKey(map)) || !"SyntheticaAddons".equals(map.get("Product"))) {
                throw new RuntimeException();
              }
              /*
               * handle date restrictions
               */
              String expireDate = map.get("ExpireDate");
              // "--.--.----" means no expiry. A missing ExpireDate makes parse fail, and the check
              // fails with it.
              if (!"--.--.----".equals(expireDate)) {
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                Date expire = df.parse(expireDate);
                // The parsed date is midnight at the start of that day in the default time zone,
                // so the license fails from that moment on.
                if (new Date().after(expire)) {
                  throw new RuntimeException();
                }
              }
              /*
               * handle version restrictions
               */
              String[] maxVersion = map.get("MaxVersion").split("\\.");
              // MaxVersion needs at least three numeric parts separated by dots.
              int major = Integer.parseInt(maxVersion[0]);
              int minor = Integer.parseInt(maxVersion[1]);
              int issue = Integer.parseInt(maxVersion[2]);
              IVersion v = getVersion();
              // This is a lexical comparison. With MaxVersion 2.3.1, version 2.3.1 passes and
              // 2.4.0 or 2.3.2 fails.
              if (v.getMajor() > major ||
                  v.getMajor() == major && v.getMinor() > minor ||
                  v.getMajor() == major && v.getMinor() == minor && v.getRevision() > issue) {
                throw new RuntimeException();
              }
              return true;
            } catch (Exception ex) {
            }
          }
          return false;
        } catch (Exception ex) {
          return false;
        }
      }

      private String createKey(TreeMap<String, String> map) throws Exception {
        StringBuilder bb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
          // Each map entry prints as key=value, one per line, before hashing.
          bb.append(entry).append("\n");
        }
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.reset();
        md.update(bb.toString().getBytes("UTF-8"));
        byte[] r = md.digest();
        // create hex-display for array
        StringBuffer buf = new StringBuffer(r.length * 2);
        int j;
        for (int i = 0; i < r.length; i++) {
          // The mask turns the signed byte into 0 to 255, so -1 becomes 0xff.
          j = r[i] & 0xff;
          if (j < 0x10) {
            buf.append('0');
          }
          buf.append(Integer.toHexString(j));
          // A dash follows every fourth byte except the last, so the 20-byte SHA-1 gives 40 hex
          // digits plus 4 dashes.
          if (i % 4 == 3 && i < r.length - 1) {
            buf.append("-");
          }
        }
        // equals is case-sensitive, so a stored key must use upper-case hex to match.
        return buf.toString().toUpperCase();
      }

      private void showDialog() {
        dialogOpen = true;
        String msg = null;
        msg = "<html>It looks like you are using an invalid or outdated <b>SyntheticaAddons</b> license.<br>" +
              "Please post your License Registration Number to the <b>Support Center</b><br> and request a valid license key.";
        String title = null;
        title = "SyntheticaAddons License Warning";
        // The active window may be null, and JOptionPane then uses its default frame.
        Window w = FocusManager.getCurrentManager().getActiveWindow();
        JOptionPane.showMessageDialog(w, msg, title, JOptionPane.WARNING_MESSAGE);
        dialogOpen = false;
      }
    };

    // As a daemon, this thread does not keep the JVM running.
    t.setDaemon(true);
    t.start();

  }

  /**
   * Add all UI Components to {@code LookAndFeelAddons}.
   */
  public static void contribute(ComponentAddon componentAddon) {
    LookAndFeelAddons.contribute(componentAddon);
  }

  /**
   * Returns this version of the <code>SyntheticaAddons</code>
   *
   * @return This version of the <code>SyntheticaAddons</code>
   */
  public static IVersion getVersion() {
    return SyntheticaAddonsUtilities.getVersion();
  }
}
