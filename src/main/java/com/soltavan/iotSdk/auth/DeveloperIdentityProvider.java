/*
 * Holds developer-authenticated Cognito identity values for the AWS SDK base provider;
 * setCredentials stores them and the overridden getters return them, each null until it is called.
 */
package com.soltavan.iotSdk.auth;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

public class DeveloperIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    private String providerName;
    private String identityId;
    private String token;

    public DeveloperIdentityProvider(String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);
    }

    public void setCredentials(String providerName, String identityId, String token) {
        this.providerName = providerName;
        this.identityId = identityId;
        this.token = token;
    }

    @Override
    public String getIdentityId() {
        return this.identityId;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String refresh() {
        // Clears the base token, then update hands the base class the stored identity id and
        // token; the stored token itself is returned and nothing new is fetched.
        setToken(null);
        update(this.identityId, this.token);
        return token;
    }

    @Override
    public String getToken() {
        return this.token;
    }
}
