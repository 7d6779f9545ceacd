/*
 * Tests UsbDeviceFinder.ProcDeviceFinder. It is pointed at a device-list file through the system
 * property "nrtc.usb.devices", written into a temporary folder. Each device is a block of T, D and
 * P lines. The tests check the number of devices and which one findDevice returns, and that a
 * missing file yields zero devices and null.
 */
package com.netease.nrtc.usb;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A UVC camera found in the kernel's USB device list (a /proc/bus/usb/devices-style file). */
@RunWith(RobolectricTestRunner.class)
public class UsbDeviceFinderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A hub block with class 09.
     */
    static final String HUB = "T:  Bus=01 Lev=00 Prnt=00 Port=00 Cnt=00 Dev#=  1 Spd=480  MxCh= 1\n"
            + "D:  Ver= 2.00 Cls=09(hub  ) Sub=00 Prot=01 MxPS=64 #Cfgs=  1\n"
            + "P:  Vendor=1d6b ProdID=0002 Rev= 4.19\n";
    /**
     * This block has the same D-line class, ef, as the camera below; the two differ in Sub (01
     * here, 02 there).
     */
    static final String STORAGE = "T:  Bus=01 Lev=01 Prnt=01 Port=01 Cnt=02 Dev#=  3 Spd=480  MxCh= 0\n"
            + "D:  Ver= 2.00 Cls=ef(misc ) Sub=01 Prot=01 MxPS=64 #Cfgs=  1\n"
            + "P:  Vendor=0781 ProdID=5567 Rev= 1.00\n";
    static final String CAMERA = "T:  Bus=01 Lev=01 Prnt=01 Port=00 Cnt=01 Dev#=  2 Spd=480  MxCh= 0\n"
            + "D:  Ver= 2.00 Cls=ef(misc ) Sub=02 Prot=01 MxPS=64 #Cfgs=  1\n"
            + "P:  Vendor=046d ProdID=0825 Rev= 0.10\n";

    /**
     * The property is set before the finder is built, so the finder sees this file.
     */
    private UsbDeviceFinder finderOn(String devices) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), devices.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nrtc.usb.devices", file.getPath());
        return new UsbDeviceFinder.ProcDeviceFinder();
    }

    @After
    public void tearDown() {
        // Clears the property so a later test does not read this test's file.
        System.clearProperty("nrtc.usb.devices");
    }

    @Test
    public void uvcCameraIsFoundAmongTheDevices() throws Exception {
        UsbDeviceFinder finder = finderOn(HUB + STORAGE + CAMERA);
        // Three T-line blocks give a count of 3.
        assertEquals(3, finder.deviceCount());
        HostDevice camera = finder.findDevice();
        // The P-line fields are read as hex: "046d" becomes 0x046d and "0825" becomes 0x0825.
        assertEquals(0x046d, camera.vendorId);
        assertEquals(0x0825, camera.productId);
    }

    @Test
    public void noCameraWithoutAVideoDeviceOrWithoutTheList() throws Exception {
        // Without the Sub=02 block, no device matches and findDevice returns null.
        assertNull(finderOn(HUB + STORAGE).findDevice());
        // A path that does not exist gives zero devices and null, with no exception.
        System.setProperty("nrtc.usb.devices", new File(folder.getRoot(), "missing").getPath());
        UsbDeviceFinder none = new UsbDeviceFinder.ProcDeviceFinder();
        assertEquals(0, none.deviceCount());
        assertNull(none.findDevice());
    }
}
