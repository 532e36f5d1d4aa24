/*
 * Builds a new WifiConfiguration for a WifiPoint that the device has not saved yet. The
 * constructor copies the point's security type, password, identity and anonymous identity, falling
 * back to the minor password when the main one is empty. buildWifiConfiguration then sets key
 * management and credentials for the security type. For enterprise networks it uses
 * WifiEnterpriseConfig on API 18 and later. On older platforms it writes the EnterpriseField
 * members of WifiConfiguration through reflection.
 */
package com.evtatra.publics.wifi.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiConfigBuilder {
    /**
     * Only index 0 ("PEAP") is used, as the EAP method written on the reflection path.
     */
    public final static String[] EAP_METHODS = new String[] { "PEAP", "TLS", "TTLS", "PWD" };
    /**
     * Only index 2 ("MSCHAP") is used; it is encoded with WifiNameUtils and written as phase 2 on
     * the reflection path.
     */
    public final static String[] PHASE2_METHODS = new String[] { "无", "PAP", "MSCHAP", "MSCHAPV2", "GTC" };
    private WifiPoint wifiPoint;
    private int security;
    private String password, identity, anonymousIdentity;

    public WifiConfigBuilder(WifiPoint wifiPoint) {
        this.wifiPoint = wifiPoint;
        // A null point gives security 0 and empty strings, so construction never throws;
        // buildWifiConfiguration then returns null.
        this.security = wifiPoint == null ? 0 : wifiPoint.security;

        String password = wifiPoint != null ? wifiPoint.getPassword() : "";
        // The minor password is used only when the main password is null or empty.
        if (TextUtils.isEmpty(password)) {
            password = wifiPoint != null ? wifiPoint.getPasswordMinor() : "";
        }

        this.password = password;
        this.identity = wifiPoint != null ? wifiPoint.getIdentity() : "";
        this.anonymousIdentity = wifiPoint != null ? wifiPoint.getAnonymousIdentity() : "";
    }

    /**
     * Returns null when there is no point, or when the point's network id is anything other than
     * -1. Only unsaved networks get a configuration, with the SSID encoded by WifiNameUtils. A
     * security value that matches no case leaves only the SSID set.
     */
    public WifiConfiguration buildWifiConfiguration() {
        if (wifiPoint == null)
            return null;
        if (wifiPoint != null && wifiPoint.getNetworkId() != -1)
            return null;
        WifiConfiguration wifiConfig = new WifiConfiguration();
        if (wifiPoint.getNetworkId() == -1) {
            wifiConfig.SSID = WifiNameUtils.encode(wifiPoint.getSsid());
        } else {
            wifiConfig.networkId = wifiPoint.getNetworkId();
        }

        switch (security) {
            case WifiPoint.SECURITY_NONE: {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            }
            case WifiPoint.SECURITY_WEP: {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

                // Hex digits carry 4 bits each, so 10, 26 and 58 digits give 40-, 104- and 232-bit
                // keys. For example, "0123456789" is stored bare as a raw key. "abc12" is stored
                // as "\"abc12\"", which is read as an ASCII key.
                int length = password != null ? password.length() : 0;
                // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                // 当密码有要求输入十六进制工控值时，或已经为十六进制数值的形式，需要把密码直接赋值给wifiConfig.wepKeys[0]
                if ((length == 10 || length == 26 || length == 58) &&
                        password.matches("[0-9A-Fa-f]*")) {
                    wifiConfig.wepKeys[0] = password;
                } else {
                    wifiConfig.wepKeys[0] = '"' + password + '"';
                }
                break;
            }
            case WifiPoint.SECURITY_PSK: {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // A null or empty password leaves preSharedKey unset.
                if (password != null && password.length() != 0) {
                    // Exactly 64 hex digits are taken as a raw 256-bit key and stored unquoted.
                    // Any other text, such as "mypassword", is quoted as a passphrase.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        wifiConfig.preSharedKey = password;
                    } else {
                        wifiConfig.preSharedKey = '"' + password + '"';
                    }
                }
                break;
            }
            case WifiPoint.SECURITY_EAP: {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                // WifiEnterpriseConfig exists from API 18. This path fixes PEAP with MSCHAP phase
                // 2 and does not set the anonymous identity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    wifiConfig.enterpriseConfig = new WifiEnterpriseConfig();
                    wifiConfig.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                    wifiConfig.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAP);
                    wifiConfig.enterpriseConfig.setIdentity(identity);
                    wifiConfig.enterpriseConfig.setPassword(password);
                } else {
                    // Pre-API-18 path: allows TKIP and CCMP pairwise ciphers and both the WPA and
                    // RSN protocols, then fills the enterprise fields by reflection.
                    wifiConfig.allowedGroupCiphers.clear();
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedProtocols.clear();
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    // Looks up the nested EnterpriseField class by its binary name; the variable
                    // stays null if no such class is found.
                    Class<?>[] wcClasses = WifiConfiguration.class.getClasses();
                    Class<?> wcEnterpriseField = null;
                    for (Class<?> wcClass : wcClasses)
                        if (wcClass.getName().equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
                            wcEnterpriseField = wcClass;
                            break;
                        }
                    Field wcefAnonymousId = null;
                    Field wcefCaCert = null;
                    Field wcefClientCert = null;
                    Field wcefEap = null;
                    Field wcefIdentity = null;
                    Field wcefPassword = null;
                    Field wcefPrivateKey = null;
                    Field wcefPhase2 = null;
                    Field[] wcFields = WifiConfiguration.class.getFields();
                    // Interrogate platform to find supported fields rather than assuming all fields are available
                    for (Field wcField : wcFields) {
                        // Field Case Switch doesn't work on Strings until Java 7
                        final String fieldName = wcField.getName().trim();
                        // Each recognised public field name is kept; a name the platform lacks
                        // leaves its variable null.
                        if (fieldName.equals("anonymous_identity"))
                            wcefAnonymousId = wcField;
                        else if (fieldName.equals("ca_cert"))
                            wcefCaCert = wcField;
                        else if (fieldName.equals("client_cert"))
                            wcefClientCert = wcField;
                        else if (fieldName.equals("eap"))
                            wcefEap = wcField;
                        else if (fieldName.equals("identity"))
                            wcefIdentity = wcField;
                        else if (fieldName.equals("password"))
                            wcefPassword = wcField;
                        else if (fieldName.equals("private_key"))
                            wcefPrivateKey = wcField;
                        else if (fieldName.equals("phase2"))
                            wcefPhase2 = wcField;
                    }

                    final Method wcefValueSetter;
                    // Takes the first public method named setValue. Each credential below is set
                    // by invoking it on the EnterpriseField object read from wifiConfig.
                    Method[] wcefMethods = wcEnterpriseField.getMethods();
                    Method wcefSetValue = null;
                    for (Method wcefMethod : wcefMethods) {
                        final String methodName = wcefMethod.getName().trim();
                        if (methodName.equals("setValue")) {
                            wcefSetValue = wcefMethod;
                            break;
                        }
                    }
                    wcefValueSetter = wcefSetValue;
                    // Calls run in order, and any exception (including a null field) is caught and
                    // printed. The configuration is still returned, holding only the values set
                    // before the failure.
                    try {
                        //EAP PEAP 兼容模式
                        wcefValueSetter.invoke(wcefEap.get(wifiConfig), EAP_METHODS[0]);
                        wcefValueSetter.invoke(wcefPhase2.get(wifiConfig), WifiNameUtils.encode(PHASE2_METHODS[2]));//phase2验证
                        wcefValueSetter.invoke(wcefAnonymousId.get(wifiConfig), anonymousIdentity);//匿名标识
                        //无需验证证书（Unauthenticated）。
                        wcefValueSetter.invoke(wcefCaCert.get(wifiConfig), "");
                        // The private-key field is the only one checked for presence before use.
                        if (wcefPrivateKey != null)
                            wcefValueSetter.invoke(wcefPrivateKey.get(wifiConfig), "");
                        wcefValueSetter.invoke(wcefIdentity.get(wifiConfig), identity);//用户标识
                        wcefValueSetter.invoke(wcefPassword.get(wifiConfig), password);//wifi密码
                        wcefValueSetter.invoke(wcefClientCert.get(wifiConfig), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        return wifiConfig;
    }
}
