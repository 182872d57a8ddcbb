/*
 * Declares an empty package-private class that has no members.
 */
package com.soltavan.iotSdk.async;

class PlaceholderType
{
}
