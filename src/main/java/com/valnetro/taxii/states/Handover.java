/*
 * Carries named parameters from one state to the next; create starts an empty one and putParameter
 * returns it for chaining. The typed getters only cast the stored Object.
 */
package com.valnetro.taxii.states;

import java.util.HashMap;
import java.util.Map;

public class Handover {

    private Map<String, Object> parameters = new HashMap<>();

    public static Handover create(){
        return new Handover();
    }

    public Handover putParameter(String name, Object parameter) {
        this.parameters.put(name, parameter);
        return this;
    }

    public boolean hasParameter(String name) {
        return parameters.containsKey(name);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }
    public String getAsString(String name) {
        return (String)parameters.get(name);
    }
    /**
     * A missing name unboxes null and throws NullPointerException; a value of another type throws
     * ClassCastException.
     */
    public int getAsInt(String name) {
        return (int) parameters.get(name);
    }
    public float getAsFloat(String name) {
        return (float) parameters.get(name);
    }
    public boolean getAsBool(String name) {
        return (boolean) parameters.get(name);
    }
}
