// Stand-in for the AWS Lambda invoker factory (aws-android-sdk-lambda, not on Maven Central).
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.IOUtils;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a proxy of an interface whose @LambdaFunction methods invoke the function named like the
 * method: the argument goes as JSON to the region's Lambda endpoint
 * (".../2015-03-31/functions/NAME/invocations") and the answer is read back as the method's return
 * type. Failures throw AmazonClientException. Requests are not signed.
 */
public class LambdaInvokerFactory {
    private final String endpoint;
    private final ClientConfiguration configuration;
    private final Gson gson = new Gson();

    /**
     * The context and credentials provider are ignored, so requests go out unsigned, whereas the
     * AWS SDK factory signs each invocation with these credentials.
     */
    public LambdaInvokerFactory(Context context, Regions regions, AWSCredentialsProvider provider,
                                ClientConfiguration configuration) {
        this.configuration = configuration;
        this.endpoint = configuration.getProtocol().toString() + "://"
                + Region.getRegion(regions).getServiceEndpoint("lambda");
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (!method.isAnnotationPresent(LambdaFunction.class)) {
                    throw new UnsupportedOperationException(method.getName() + " is not a Lambda function");
                }
                return invokeFunction(method.getName(), args == null ? null : args[0], method.getReturnType());
            }
        });
    }

    private Object invokeFunction(String name, Object input, Class<?> resultType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(endpoint + "/2015-03-31/functions/" + name + "/invocations").openConnection();
            conn.setConnectTimeout(configuration.getConnectionTimeout());
            conn.setReadTimeout(configuration.getSocketTimeout());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(gson.toJson(input).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AmazonClientException("Lambda " + name + ": HTTP " + conn.getResponseCode());
            }
            String result = IOUtils.toString(conn.getInputStream());
            return gson.fromJson(result, resultType);
        } catch (java.io.IOException e) {
            throw new AmazonClientException("Lambda " + name + ": " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
