/*
 * Declares an empty public class with no fields or methods.
 */
package au.com.melneren.toyotalink;

public class DataBindingTriggerClass {}
