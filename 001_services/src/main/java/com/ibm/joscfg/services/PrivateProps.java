/*
 * Holds fifteen string settings as bean properties and takes their starting values from the
 * service.properties resource on the class path. The volume and record-level setters bound their
 * input by length and numeric range; every other setter stores its argument as given.
 */
package com.ibm.joscfg.services;

import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

public class PrivateProps {

    protected String volume;
    protected String recordLevel;
    protected String inputDevice;
    protected String timeout;
    protected String buffersize;
    protected String mode;
    protected String mount_path;
    protected String mount_name;
    protected String protocol_type;
    protected String resolution;
    protected String number_of_rx_buffers;
    protected String number_of_tx_buffers;
    protected String txrx_buffer_size;
    protected String mem_mapped_io;
    protected String selection1;

    private ResourceBundle rb;
    private String serviceProperties = "service";

    public PrivateProps() {
        // Read the property file and take the initial values from it.
        InputStream in = this.getClass().getClassLoader().getResourceAsStream("service.properties");
        Properties props = new Properties();

        // Try-with-resources closes the stream once loading ends. If the resource is absent, in is
        // null, load throws NullPointerException, that exception is printed, and every property
        // below stays null.
        try (in) {
            props.load(in);
        } catch (Exception e) {
            System.out.println(e);
        }
        
        // Keys missing from the file give null, so each getter can return null until its setter is
        // called.
        volume = props.getProperty("volume");
        recordLevel = props.getProperty("recordLevel");
        inputDevice = props.getProperty("inputDevice");
        timeout = props.getProperty("timeout");
        buffersize = props.getProperty("buffersize");
        mode = props.getProperty("mode");
        mount_path = props.getProperty("mount_path");
        mount_name = props.getProperty("mount_name");
        protocol_type = props.getProperty("protocol_type");
        resolution = props.getProperty("resolution");
        number_of_rx_buffers = props.getProperty("number_of_rx_buffers");
        number_of_tx_buffers = props.getProperty("number_of_tx_buffers");
        txrx_buffer_size = props.getProperty("txrx_buffer_size");
        mem_mapped_io = props.getProperty("mem_mapped_io");
        selection1 = props.getProperty("selection1");
        
    }

    /**
     * The rules apply in order: empty text gives "0"; more than three characters keeps the first
     * three with no range check, so "1234" becomes "123"; otherwise the number is clamped, so
     * "150" gives "100", "-5" and "0" give "0", and "42" is kept as typed. A short non-numeric
     * value such as "ab" throws NumberFormatException, and null throws NullPointerException; in
     * both cases the field keeps its old value.
     */
    public void setVolume(String str) {
        if (str.length() == 0) {
            this.volume = "0";
            return;
        } else if (str.length() > 3) {
            this.volume = str.substring(0,3);
            return;
        } else if (Integer.parseInt(str) > 100) {
            this.volume = "100";
            return;
        } else if (Integer.parseInt(str) < 1) {
            this.volume = "0";
            return;
        } else {
            this.volume = str;
        }
    }

    public String getVolume() {
        return this.volume;
    } 

    /**
     * The same rules as setVolume apply, so "250" stores "100" and "12345" stores "123".
     */
    public void setRecordLevel(String str) {
        if (str.length() == 0) {
            this.recordLevel = "0";
            return;
        } else if (str.length() > 3) {
            this.recordLevel = str.substring(0,3);
            return;
        } else if (Integer.parseInt(str) > 100) {
            this.recordLevel = "100";
            return;
        } else if (Integer.parseInt(str) < 1) {
            this.recordLevel= "0";
            return;
        } else {
            this.recordLevel = str;
        }
    }

    public String getRecordLevel() {
        return this.recordLevel;
    }
 
    /**
     * The value is stored with no check, so empty text or null passes through.
     */
    public void setTimeout(String str) {
        this.timeout = str;
    }

    public String getTimeout() {
        return this.timeout;
    }
 
    public void setBuffersize(String str) {
        this.buffersize = str;
    }

    public String getBuffersize() {
        return this.buffersize;
    }
 
    public void setMode(String str) {
        this.mode = str;
    }

    public String getMode() {
        return this.mode;
    }
 
    public void setMount_path(String str) {
        this.mount_path = str;
    }

    public String getMount_path() {
        return this.mount_path;
    }

    public void setMount_name(String str) {
        this.mount_name = str;
    }

    public String getMount_name() {
        return this.mount_name;
    }

	public void setProtocol_type (String str){
	  this.protocol_type= str;
    }

    public String getProtocol_type () {
	   return this.protocol_type;
    }

    public void setInputDevice (String str) {
	    this.inputDevice = str;
    }

    public String getInputDevice () {
	    return this.inputDevice;
    }

    public void setResolution (String str) {
	    this.resolution = str;
    }

    public String getResolution () {
	    return this.resolution;
    }

    public void setNumber_of_rx_buffers (String str) {
	    this.number_of_rx_buffers = str;
    }

    public String getNumber_of_rx_buffers () {
	    return this.number_of_rx_buffers;
    }

    public void setNumber_of_tx_buffers (String str) {
	    this.number_of_tx_buffers= str;
    }

    public String getNumber_of_tx_buffers () {
	    return this.number_of_tx_buffers;
    }

    public void setTxrx_buffer_size (String str) {
	    this.txrx_buffer_size= str;
    }

    public String getTxrx_buffer_size () {
	    return this.txrx_buffer_size;
    }

    public void setMem_mapped_io (String str) {
	    this.mem_mapped_io = str;
    }

    public String getMem_mapped_io () {
	    return this.mem_mapped_io;
    }

    public void setSelection1 (String str) {
	    this.selection1 = str;
    }

    public String getSelection1 () {
	    return this.selection1;
    }

}
