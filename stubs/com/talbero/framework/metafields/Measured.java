// Stand-in for the platform's measure of a measured field.
package com.talbero.framework.metafields;

public class Measured {
}
