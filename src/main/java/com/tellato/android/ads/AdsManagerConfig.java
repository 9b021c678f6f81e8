package com.tellato.android.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Datos de configuración para el gestor de anuncios.
 * Contiene la información necesaria para cargar y gestionar anuncios con diferentes proveedores como AdMob y Facebook.
 *
 * @see AdsManagerConfig#getAdmobNativeID()
 * @see AdsManagerConfig#setAdmobNativeID(String)
 */
public class AdsManagerConfig {
    /**
     * Identificador nativo de AdMob.
     * Se utiliza para identificar anuncios nativos en AdMob.
     */
    @SerializedName("cc-ads-uid-admob-native")
    private String admobNativeID;

    /**
     * Identificador nativo de Facebook.
     * Se utiliza para identificar anuncios nativos en Facebook.
     */
    @SerializedName("cc-ads-pnative-fb")
    private String fbNativAdId;

    /**
     * Identificador de interstitial de Facebook.
     * Se utiliza para identificar anuncios interstitial en Facebook.
     */
    @SerializedName("cc-ads-plid-fb")
    private String fbInterstitialId;

    /**
     * Identificador de banner de Facebook.
     * Se utiliza para identificar anuncios de banner en Facebook.
     */
    @SerializedName("cc-ads-pbanner-fb")
    private String fbBannerId;

    /**
     * Identificador de interstitial de AdMob.
     * Se utiliza para identificar anuncios interstitial en AdMob.
     */
    @SerializedName("cc-ads-uid-admob")
    private String admobInterstitialId;

    /**
     * Identificador de AdMob para anuncios de recompensa.
     * Se utiliza para identificar anuncios de recompensa.
     */
    @SerializedName("cc-ads-uid-admob-adreward")
    private String admobAdRewardId;

    /**
     * Identificador de banner de AdMob.
     * Se utiliza para identificar anuncios de banner en AdMob.
     */
    @SerializedName("cc-ads-uid-admob-banner")
    private String admobBannerId;

    /**
     * Identificador de AdMob para la aplicación en general.
     * Se utiliza para identificar la aplicación en AdMob.
     *
     * @see AdsManagerConfig#getAdmobAppId()
     * @see AdsManagerConfig#setAdmobAppId(String)
     */
    @SerializedName("cc-admob-appid")
    private String admobAppId;

    /**
     * Obtiene el identificador de AdMob para anuncios de recompensa.
     *
     * @return El identificador de AdMob para anuncios de recompensa.
     */
    public String getAdmobAdRewardId() {
        // Gson fills each field from the key in its @SerializedName. A key missing from the input
        // leaves the field null, so every getter here may return null.
        return admobAdRewardId;
    }

    /**
     * Obtiene el identificador de AdMob para la aplicación en general.
     *
     * @return El identificador de AdMob para la aplicación en general.
     */
    public String getAdmobAppId() {
        // Renaming a Java field is harmless to parsing, but editing a @SerializedName string
        // breaks reading existing config that still uses the old key.
        return admobAppId;
    }

    /**
     * Obtiene el identificador de banner de AdMob.
     *
     * @return El identificador de banner de AdMob.
     */
    public String getAdmobBannerId() {
        return admobBannerId;
    }

    /**
     * Obtiene el identificador de interstitial de AdMob.
     *
     * @return El identificador de interstitial de AdMob.
     */
    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    /**
     * Obtiene el identificador nativo de AdMob.
     *
     * @return El identificador nativo de AdMob.
     */
    public String getAdmobNativeID() {
        // Field names and JSON keys follow no shared pattern, for example admobNativeID maps to
        // "cc-ads-uid-admob-native". Look up the annotation rather than guessing a key.
        return admobNativeID;
    }

    /**
     * Obtiene el identificador de banner de Facebook.
     *
     * @return El identificador de banner de Facebook.
     */
    public String getFbBannerId() {
        return fbBannerId;
    }

    /**
     * Obtiene el identificador de interstitial de Facebook.
     *
     * @return El identificador de interstitial de Facebook.
     */
    public String getFbInterstitialId() {
        return fbInterstitialId;
    }

    /**
     * Obtiene el identificador nativo de Facebook.
     *
     * @return El identificador nativo de Facebook.
     */
    public String getFbNativAdId() {
        return fbNativAdId;
    }

    /**
     * Establece el identificador de AdMob para anuncios de recompensa.
     *
     * @param admobAdRewardId El identificador de AdMob para anuncios de recompensa.
     */
    public void setAdmobAdRewardId(String admobAdRewardId) {
        this.admobAdRewardId = admobAdRewardId;
    }

    /**
     * Establece el identificador de AdMob para la aplicación en general.
     *
     * @param admobAppId El identificador de AdMob para la aplicación en general.
     */
    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    /**
     * Establece el identificador de banner de AdMob.
     *
     * @param admobBannerId El identificador de banner de AdMob.
     */
    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    /**
     * Establece el identificador de interstitial de AdMob.
     *
     * @param admobInterstitialId El identificador de interstitial de AdMob.
     */
    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    /**
     * Establece el identificador nativo de AdMob.
     *
     * @param admobNativeID El identificador nativo de AdMob.
     */
    public void setAdmobNativeID(String admobNativeID) {
        // Setters store the value as given, with no check for null, empty or duplicate IDs.
        this.admobNativeID = admobNativeID;
    }

    /**
     * Establece el identificador de banner de Facebook.
     *
     * @param fbBannerId El identificador de banner de Facebook.
     */
    public void setFbBannerId(String fbBannerId) {
        this.fbBannerId = fbBannerId;
    }

    /**
     * Establece el identificador de interstitial de Facebook.
     *
     * @param fbInterstitialId El identificador de interstitial de Facebook.
     */
    public void setFbInterstitialId(String fbInterstitialId) {
        this.fbInterstitialId = fbInterstitialId;
    }

    /**
     * Establece el identificador nativo de Facebook.
     *
     * @param fbNativAdId El identificador nativo de Facebook.
     */
    public void setFbNativAdId(String fbNativAdId) {
        this.fbNativAdId = fbNativAdId;
    }

    /**
     * Devuelve una representación en cadena de texto de la configuración del administrador de anuncios.
     *
     * @return Una representación en cadena de texto de la configuración del administrador de anuncios.
     */
    @Override
    public String toString() {
        // Labels are the JSON keys rather than the field names, so output can be matched against
        // the raw config. Unset values print as 'null' because string concatenation renders null
        // that way. The order here differs from the field order.
        return "AdsManagerConfig{" +
                "cc-ads-pnative-fb = '" + fbNativAdId + '\'' +
                ",cc-ads-pbanner-fb = '" + fbBannerId + '\'' +
                ",cc-ads-uid-admob-native = '" + admobNativeID + '\'' +
                ",cc-ads-plid-fb = '" + fbInterstitialId + '\'' +
                ",cc-ads-uid-admob = '" + admobInterstitialId + '\'' +
                ",cc-ads-uid-admob-adreward = '" + admobAdRewardId + '\'' +
                ",cc-ads-uid-admob-banner = '" + admobBannerId + '\'' +
                ",cc-admob-appid = '" + admobAppId + '\'' +
                "}";
    }
}
