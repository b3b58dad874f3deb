package sun.javaos.RTL8139A;

import java.io.IOException;
import java.io.PrintStream;

import javaos.javax.system.database.Entry;
import javaos.javax.system.jdi.BootConfiguration;
import javaos.javax.system.jdi.Bus;
import javaos.javax.system.jdi.DeviceException;
import javaos.javax.system.jdi.Env;
import javaos.javax.system.jdi.EthernetDevice;
import javaos.javax.system.jdi.ExpansionBus;
import javaos.javax.system.jdi.GenericPacket;
import javaos.javax.system.jdi.NetworkDeviceDriver;
import javaos.javax.system.jdi.NetworkDriver;
import javaos.javax.system.jdi.PCIBusManager;
import javaos.javax.system.jdi.PCIDeviceInfo;
import javaos.javax.system.jdi.Packet;
import javaos.javax.system.memory.AccessibleMemory;
import javaos.javax.system.memory.Address32;
import javaos.javax.system.memory.AllocationException;
import javaos.javax.system.memory.InvalidAddressException;
import javaos.javax.system.memory.Memory;
import javaos.javax.system.memory.MemoryConstraints;
import javaos.javax.system.memory.MemoryDescriptor;
import javaos.javax.system.services.ServiceException;
import javaos.javax.system.services.ServiceInstance;

import sun.javaos.CondDebug;

public final class RTL8139A extends NetworkDeviceDriver implements EthernetDevice, ServiceInstance
{
    // Stuff for the service instance
    private static Entry businessCard = null;   // the entry to our driver info
    private static RTL8139A RTL8139A = null;

    ExpansionBus bus;

    private RTLSignal signal;

    private int deviceId;
    private long ourAddress;
    private MemoryConstraints constraints;

    private AccessibleMemory ioaddr;

    // Statistics
    private int receiveCount;
    private int receiveErrors;

    private int	rx_over_errors;
    private int	rx_length_errors;
    private int	rx_frame_errors;
    private int	rx_fifo_errors;
    private int	rx_crc_errors;

    private int tx_count;
    private int tx_carrier_errors;
    private int	tx_heartbeat_errors;
    private int	collisions;
    private int	tx_window_errors;
    private int	tx_fifo_errors;
    private int	tx_packets;
    private int	rx_busy;

    private Memory dmaMemoryRxRing;
    private AccessibleMemory dmaAccMemoryRxRing;
    private Memory dmaMemoryTxBufs;
    private AccessibleMemory dmaAccMemoryTxBufs;
    private RTL8139ADmaPacket rxDmaPackets;
    private RTL8139ADmaPacket[] txDmaPacket;

    private int rxIndex;
    private int promiscuousFlag;
    private int multicastCnt;

    //--------------------J8139 data
    private final static int RX_BUF_LEN_IDX = 3;	// 0 .. 3
    // ix    len
    // 0	  8K
    // 1	 16K
    //2	  32K
    // 3	 64K
    private final static int RX_BUF_LEN		= (8192 << RX_BUF_LEN_IDX);
    /**
     * Four such buffers make up the 6400-byte transmit DMA area.
     */
    private final static int TX_BUF_SIZE	= 1600;
    private final static int NUM_TX_DESC	= 4;	// # of Tx descriptors
    private final static int TX_SW_BUFFER_NUM = 4;       //  # of Tx buffers
    private final static int CRC_BYTES		= 4;
    private final static int PACKET_HEADER  = 4;

    // Tx FIFO threshold
    private final static int TX_FIFO_THRESH		= 1024;

    /* Bytes received in one pass before transfering to host memory. */
    /* NOTE: PCI bus latency, interrupt service latency, and infrequent */
    /* interrupts make the receiver susceptible to overrun. If the MTU */
    /* is small compared to the Rx length, lower this to 32 */
    /* (1=>64 bytes, 2=>128 bytes, 3=>256 bytes, 4=>512 bytes, 5=>1024 bytes */
    /* 6=>no threshold) */
    private final static int RX_FIFO_THRESH = 6;
    private final static int RX_DMA_BURST = 6; /* Maximum PCI burst, '6' is unlimited */
    /**
     * Example: 4 gives 16<<4 = 256 bytes per burst.
     */
    private final static int TX_DMA_BURST = 4; /* Calculate as 16<<val */

    private final static int etherHeaderSize = 14;
    private final static int largestRx = 1792;	// for Ethernet

    private final static int DWORD_PAD = 3;

    private static byte disp = 1;
    private static byte[] TX64PAD = new byte[64];
    /**
     * 60 data bytes plus the 4-byte CRC that the chip adds make the 64-byte minimum frame.
     */
    private final static int BELOW64_PAD= 60;

    //
    // Commands
    //
    private final static short TotalReset   = (short)(0 << 11);
    private final static short SelectWindow = (short)(1 << 11);
    private final static short StopCoax     = (short)(23 << 11);
    private final static short StartCoax    = (short)(2 << 11);
    private final static short RxDisable    = (short)(3 << 11);
    private final static short RxEnable     = (short)(4 << 11);
    private final static short RxReset      = (short)(5 << 11);
    private final static short TxDone       = (short)(7 << 11);
    private final static short RxDiscard    = (short)(8 << 11);
    private final static short TxEnable     = (short)(9 << 11);
    private final static short TxDisable    = (short)(10 << 11);
    private final static short TxReset      = (short)(11 << 11);
    private final static short FakeIntr     = (short)(12 << 11);
    private final static short AckIntr      = (short)(13 << 11);
    private final static short SetIntrMask  = (short)(14 << 11);
    private final static short IndicationEnable	 = (short)(15 << 11);
    private final static short SetRxFilter		 = (short)(16 << 11);
    private final static short SetRxThreshold	 =  (short)(17 << 11);
    private final static short SetTxThreshold    = (short)(18 << 11);
    private final static short SetTxStart        = (short)(19 << 11);
    private final static short StartDma          = (short)(20 << 11);
    private final static short StatsEnable  = (short)(21 << 11);
    private final static short StatsDisable = (short)(22 << 11);

    //
    // Various Receive Filter configurations.
    //
    private final static short RxStation  = (short)(1 << 0);	// Enable receive to node address.
    private final static short RxMulticast= (short)(1 << 1);
    private final static short RxBroadcast= (short)(1 << 2);
    private final static short RxProm     = (short)(1 << 3);

    private final static short Upload   = 0x00;
    private final static short Download = 0x01;

    //
    // configuration bits.
    //
    private final static short TX_INDICATE =(short)0x8000;

    private boolean stats =false;
    private short	if_port;

    private int irq;
    private static byte[] latestPacket;
    private static int latestLen;
    private static boolean debug = true;

    private GenericPacket inPacket;	// the current input packet
    private boolean inPacketp;			// true iff inPacket is set
    private NetworkDriver net;		// the upper layer network driver

    private static int ifOutQLen;
    private static int ifOutErrors;
    private static int ifOutDiscards;
    private static int ifOutNUcastPkts;
    private static int ifOutUcastPkts;
    private static int ifOutOctets;

    private static int ifInUnknownProtos;
    private static int ifInErrors;
    private static int ifInDiscards;
    private static int ifInNUcastPkts;
    private static int ifInUcastPkts;
    private static int ifInOctets;
    
    // internal control state
    private static final int RXERROR    = 0x4000;
    private static final int RXERROR_OVERRUN = 0x0000;	// Overrun with un-reset */
    private static final int RXERROR_RUNTFRAME = 0x0800;	// Runt frame
    private static final int RXERROR_ALIGNMENT = 0x1000;	// wrong 8-bit multiple
    private static final int RXERROR_OVERSIZEDFRAME = 0x2000;	// overflowed buffer
    private static final int RXERROR_CRC = 0x2800;	// frame alignment & CRC error
    private static final int MTU     = 1514;
    private static final int ALLOW_LARGE_PACKETS = 1792;
    private static final int HEADER_LENGTH = 14;

    private int dirty_tx;               //the tx descriptor's number
    private int cur_tx;                 //the current tx descriptor
    private int tx_errors;
    private int tx_aborted_errors;
    private int tx_flag ;
    private int tx_full ;

    private int cur_rx;

    private int rx_errors;

    //----------------------------------------
    private static final int BIT0   = 1;
    private static final int BIT1   = 1 << 1;
    private static final int BIT2   = 1 << 2;
    private static final int BIT3   = 1 << 3;
    private static final int BIT4   = 1 << 4;
    private static final int BIT5   = 1 << 5;
    private static final int BIT6   = 1 << 6;
    private static final int BIT7   = 1 << 7;
    private static final int BIT8   = 1 << 8;
    private static final int BIT9   = 1 << 9;
    private static final int BIT10  = 1 << 10;
    private static final int BIT11  = 1 << 11;
    private static final int BIT12  = 1 << 12;
    private static final int BIT13  = 1 << 13;
    private static final int BIT14  = 1 << 14;
    private static final int BIT15  = 1 << 15;
    private static final int BIT16  = 1 << 16;
    private static final int BIT17  = 1 << 17;
    private static final int BIT18  = 1 << 18;
    private static final int BIT19  = 1 << 19;
    private static final int BIT20  = 1 << 20;
    private static final int BIT21  = 1 << 21;
    private static final int BIT22  = 1 << 22;
    private static final int BIT23  = 1 << 23;
    private static final int BIT24  = 1 << 24;
    private static final int BIT25  = 1 << 25;
    private static final int BIT26  = 1 << 26;
    private static final int BIT27  = 1 << 27;
    private static final int BIT28  = 1 << 28;
    private static final int BIT29  = 1 << 29;
    private static final int BIT30  = 1 << 30;
    private static final int BIT31  = 1 << 31;

    //---------------Register---------------------
    private static final short RTL_OFF          = 0x00;
    private static final short RTL_IDR0         = (0x00 + RTL_OFF);	// Ethernet hardware address
    private static final short RTL_IDR1         = (0x01 + RTL_OFF);
    private static final short RTL_IDR2         = (0x02 + RTL_OFF);
    private static final short RTL_IDR3         = (0x03 + RTL_OFF);
    private static final short RTL_IDR4         = (0x04 + RTL_OFF);
    private static final short RTL_IDR5         = (0x05 + RTL_OFF);
    private static final short RTL_MAR0         = (0x08 + RTL_OFF);	// Multicast filter.
    private static final short RTL_MAR4         = (0x0c + RTL_OFF);
    private static final short RTL_TSD0         = (0x10 + RTL_OFF);	// Transmit status (four 32bit registers).
    private static final short RTL_TSD1         = (0x14 + RTL_OFF);
    private static final short RTL_TSD2         = (0x18 + RTL_OFF);
    private static final short RTL_TSD3         = (0x1c + RTL_OFF);
    private static final short RTL_TSAD0        = (0x20 + RTL_OFF);	// Tx descriptors (also four 32bit).
    private static final short RTL_TSAD1        = (0x24 + RTL_OFF);
    private static final short RTL_TSAD2        = (0x28 + RTL_OFF);
    private static final short RTL_TSAD3        = (0x2c + RTL_OFF);
    private static final short RTL_RBSTART      = (0x30 + RTL_OFF);	// Receive (Rx) buffer address
    private static final short RTL_ERBCR        = (0x34 + RTL_OFF);	// Early Rx byte count.
    private static final short RTL_ERSR         = (0x36 + RTL_OFF);	// Early Rx status.
    private static final short RTL_CR           = (0x37 + RTL_OFF);	// Command register.
    private static final short RTL_CAPR         = (0x38 + RTL_OFF);	// Current Address of Packet Read (16bit)
    private static final short RTL_CBR          = (0x3a + RTL_OFF);	// Current Buffer Address (16bit)
    private static final short RTL_IMR          = (0x3c + RTL_OFF);	// 8139 Interrupt Mask Register
    private static final short RTL_ISR          = (0x3e + RTL_OFF);	// 8139 Interrupt Status Register
    private static final short RTL_TCR          = (0x40 + RTL_OFF);	// Tx configuration register
    private static final short RTL_RCR          = (0x44 + RTL_OFF);	// Rx configuration register
    private static final short RTL_TCTR         = (0x48 + RTL_OFF);	// timer register
    private static final short RTL_MPC          = (0x4c + RTL_OFF);	// Multiple Packet Count
    private static final short RTL_9346CR       = (0x50 + RTL_OFF);	// 9346 Command Register
    private static final short RTL_CR9346       = RTL_9346CR;
    private static final short RTL_CONFIG0      = (0x51 + RTL_OFF);	// Configuration Register 0
    private static final short RTL_CONFIG1      = (0x52 + RTL_OFF);	// Configuration Register 1
    private static final short RTL_FLASH        = (0x54 + RTL_OFF);
    private static final short RTL_GEP          = (0x58 + RTL_OFF);
    private static final short RTL_GEPCTL       = (0x59 + RTL_OFF);
    private static final short RTL_MIIR         = (0x5a + RTL_OFF);	// Media Independent Interface Register
    private static final short RTL_HLTCLK       = (0x5b + RTL_OFF);	// set to 0x56 and we stop driving suspendclk
    private static final short RTL_MULINT       = (0x5c + RTL_OFF);	// Multiple Interrupt Selection
    private static final short RTL_8139ID       = (0x5e + RTL_OFF);
    private static final short RTL_TSAD         = (0x60 + RTL_OFF);	// Transmit Status of All Descriptors
    private static final short RTL_8139MII0     = (0x62 + RTL_OFF);
    private static final short RTL_8139MII1     = (0x63 + RTL_OFF);
    private static final short RTL_FIFOTMS      = (0x70 + RTL_OFF);
    private static final short RTL_CSCR         = (0x74 + RTL_OFF);
    private static final short RTL_78           = (0x78 + RTL_OFF);
    private static final short RTL_7C           = (0x7c + RTL_OFF);

    // dma burst size, 0 means unlimited, unit is 16 bytes
    private static final int BURST16 = 0x00000000;
    private static final int BURST32 = 0x00000100;
    private static final int BURST64 = 0x00000200;
    private static final int BURST128 = 0x00000300;
    private static final int BURST256 = 0x00000400;
    private static final int BURST512 = 0x00000500;
    private static final int BURST1024 = 0x00000600;
    private static final int BURST2048 = 0x00000700;

    //transmit configuration regster-----------------------------32-----bits(4byte)
    private static final int R_TCR_CLRABT = BIT0;
    private static final int R_TCR_SNPAC = BIT1;
    // Tx dma max. burst size.bits(8-10)  8139B:0
    // 000 16 bytes  001 32 bytes  010  64bytes  011:128 bytes
    // 100: 256 bytes 101= 512 bytes 110= 1024bytes 111=2048bytes
    private static final int R_TCR_MXDMA = 0;
    // bit 16  1= 32bit CRC    0:4bytes auto crc
    private static final int R_TCR_CRC = BIT16;
    private static final int R_TCR_LBK0 = BIT17;
    private static final int R_TCR_LBK1 = BIT18;
    private static final int R_TCR_LBK_NORMAL = 0;  //  00
    private static final int R_TCR_LBK_MAC = BIT17;	// 01
    private static final int R_TCR_LBK_PHY = BIT18;	// 10
    private static final int R_TCR_LBK_TWISTER = (BIT17 | BIT18);	// 11
    private static final int R_TCR_IFG        = (BIT24 | BIT25);// 011
	
    //transmit status descriptors(four 32bits registers)----
    // Transmit this half -to early threshold(bytes):(16+16*val)
    // 0: 16 byte   1=32 bytes  2= 48bytes  3= 64bytes  4=80bytes 5=96bytes
    // 31=512bytes
    private static final int R_TSD_ETXTH1 = BIT16;
    // 1=carrier sense lost,da not return
    private static final int R_TSD_CRS = BIT31;
    
    //1= abort,excessive collision
    //0= normally
    private static final int R_TSD_TABT = BIT30;

    //1= window collision
    //0= not
    private static final int R_TSD_OWC = BIT29;

    //1= cd heart beat..
    //0= not
    private static final int R_TSD_CDH = BIT28;

    //1= ncc (28-31)
    private static final int R_TSD_NCC = (BIT24|BIT25 | BIT26 | BIT27);

    //1= early threshold had been reached.
    private static final int R_TSD_ERTXTH = (BIT21);

    //1=transmit OK
    private static final int R_TSD_TOK = BIT15;
    
    //1=transmit FIFO underrun
    private static final int R_TSD_TUN = BIT14;

    //1=own
    //0: must be set
    private static final int R_TSD_OWN = BIT13;

    //Interrupt status register(16bits)------------------------
    // 8139B:0
    
    //1= rx ok
    //0= not
    private static final int R_ISR_ROK = BIT0;

    //1= rx error
    private static final int R_ISR_RER = BIT1;

    //1= tx ok
    private static final int R_ISR_TOK = BIT2;

    //1=tx error
    private static final int R_ISR_TER = BIT3;

    //1= rx buffer over written
    private static final int R_ISR_RXOVW = BIT4;

    //1= packet underrun pack-change. and other system-error
    private static final int R_ISR_PUN = BIT5;

    //1= rx  fifo overflow
    private static final int R_ISR_FOVW = BIT6;

    //time out, when TCTR reach TinterruptRegister
    private static final int R_ISR_TIMEOUT = BIT14;

    //1= set when any bit of PCS in the Media Status Register (MSR) is changed to 1
    // 8139A: no copy happen.
    private static final int R_ISR_SERR = BIT15;
    /**
     * Covers ISR bits 0 through 5: ROK, RER, TOK, TER, RXOVW and PUN.
     */
    private static final int R_ISR_ALL = 0x3f;
//---------------
	
    //Transmit status of all descriptors---------------------------16bits
    // 8139A:0
    //1= Owm(every descriptor has own bit)
    private static final int R_TSAD_OWN0 = BIT0;
    private static final int R_TSAD_OWN1 = BIT1;
    private static final int R_TSAD_OWN2 = BIT2;
    private static final int R_TSAD_OWN3 = BIT3;
    //1= transmit abort
    private static final int R_TSAD_TABT0 = BIT4;
    private static final int R_TSAD_TABT1 = BIT5;
    private static final int R_TSAD_TABT2 = BIT6;
    private static final int R_TSAD_TABT3 = BIT7;
    //1= transmit FIFO underrun
    private static final int R_TSAD_TUN0 = BIT8;
    private static final int R_TSAD_TUN1 = BIT9;
    private static final int R_TSAD_TUN2 = BIT10;
    private static final int R_TSAD_TUN3 = BIT11;
    // 1=transmit ok
    private static final int R_TSAD_TOK0 = BIT12;
    private static final int R_TSAD_TOK1 = BIT13;
    private static final int R_TSAD_TOK2 = BIT14;
    private static final int R_TSAD_TOK3 = BIT15;
	
    //Receive configuration register---------------------32bits
    // 8139B :0
    
    // 1= receive all physical (overwritten by Tcr_LBK Pollingtcr)
    private static final int R_RCR_AAP = BIT0;
    
    // 1= receive pyhsical mach  over ride R_RCR_AAP
    private static final int R_RCR_APM = BIT1;
    
    // receive multicast
    private static final int R_RCR_AM = BIT2;
    
    // 1= receive Broarcast
    // 0=  not
    private static final int R_RCR_AB = BIT3;
    
    //1= receive runt packet（< 64 byte)
    //0= not
    private static final int R_RCR_AR = BIT4;
    
    // 8139B:0
    // 1= receive error paket  (crc alignment fifo overflow )
    private static final int R_RCR_AER = BIT5;
    
    // Receive buffer lengthd
    // 8139B:11
    // 00=8k + 16 byte  01=16k+16 byte  10=32k+16byte 11 = 64k+16 byte
    private static final int R_RCR_RBLEN_16K = BIT11;
    private static final int R_RCR_RBLEN_32K = BIT12;
    // 7))==0  received packet cycle at open end
    // 1=     wrap the received packcet at the end of buffer
    private static final int R_RCR_WRAP = BIT7;

    // Rx dma max. burst size. 8139B:0
    // 000 16 bytes  001 32 bytes  010  64bytes  011:128 bytes
    // 100: 256 bytes 101= 512 bytes 110= 1024bytes 111=2048bytes
    private static final int R_RCR_MXDMA = 0;
   
    // receive fifo threshold;   start physical txrvthd after how many received byte.
    // 8139BB: 13-15      8139A: 14
    private static final int R_RCR_RXFTH = (BIT13 |BIT14);
    private static final int R_RCR_ERTH = 0;	// early receive threshold.::11 no threshold
	
    //---------------Rx status register------------16bit
    private static final int R_RSR_ROK = BIT0;	// receive ok
    private static final int R_RSR_FAE = BIT1;	// not a integer multiple of 8 bits
    private static final int R_RSR_CRC = BIT2;	// crc error
    private static final int R_RSR_LONG = BIT3;	// long packet
    private static final int R_RSR_RUNT = BIT4;	// runt packet rec.
    private static final int R_RSR_ISE = BIT5;	// invalid symbol error.
    private static final int R_RSR_BAR = BIT13;	// Broadcast address received.
    private static final int R_RSR_PAM = BIT14;	// Physical address matched
    private static final int R_RSR_MAR = BIT15;	// multicast address received.

    //--------------Command Register-----------------8bit
    private static final int R_CR_BUFE = BIT0;	// rx buffer is empty.
    private static final int R_CR_EMPTY = BIT0;
    							// 8139B:0
    private static final int R_CR_TE = BIT2;	// transmit enable
    private static final int R_CR_RE = BIT3;	// receive enable
    private static final int R_CR_RST = BIT4;	// software reset
    //------------Early rx status register---------
    private static final int R_ERSR_ERGOOD = BIT3;	// rx packet have been received in buffer
    private static final int R_ERSR_ERBAD = BIT2;	// part of bad packet had been received in buffer
    private static final int R_ERSR_EROVW = BIT1;	// early rx next byte had been downloaded to rx buffer
    private static final int R_ERSR_EROK = BIT0;

    //------------Interrupt Mask Register-------------
    //  8139B:0
    private static final int R_IMR_SERR = BIT15;	//only 8139A
    private static final int R_IMR_TIMEOUT = BIT14;
    private static final int R_IMR_LENCHG = BIT13;
    private static final int R_IMR_FOVW = BIT6;	// rx fifo overflow
    private static final int R_IMR_PUN = BIT5;
    private static final int R_IMR_RXOVW = BIT4;
    private static final int R_IMR_TER = BIT3;
    private static final int R_IMR_TOK = BIT2;
    private static final int R_IMR_RER = BIT1;
    private static final int R_IMR_ROK = BIT0;

    //------------Configuration Register 0---------
    //config pin PCS bit0 MS
    private static final int R_CONFIG0_SCR = BIT7;
    private static final int R_CONFIG0_PCS = BIT6;
    private static final int R_CONFIG0_T10 = BIT5;
    private static final int R_CONFIG0_PL0 = BIT3;	// init by low pulse to reset
    private static final int R_CONFIG0_PL1 = BIT4;	// init by low pulse to reset
	
    //------------Configuration Register 1---------
    private static final int R_CONFIG1_PCIWAIT = BIT7;
    private static final int R_CONFIG1_FUDUP = BIT6;
    private static final int R_CONFIG1_DVRLOAD = BIT5;
    private static final int R_CONFIG1_LEDSEL = BIT4;
    private static final int R_CONFIG1_MEMMAP = BIT3;
    private static final int R_CONFIG1_IOMAP = BIT2;
    private static final int R_CONFIG1_SLEEP = BIT1;	// 8139A:0
    private static final int R_CONFIG1_PWRDN = BIT0;	// 8139A:0

    //--------------9346 command register 0x50 8bit---
    private static final int R_CR9346_EEM1 = BIT7;	// factory usage
    private static final int R_CR9346_EEM0 = BIT6;

    private static final int R_9346CR_EEM1 = R_CR9346_EEM1;
    private static final int R_9346CR_EEM0 = R_CR9346_EEM0;

    //--------------CSCR : 16bit
    // 8139B:0
    private static final int R_CSCR_LINKOK = BIT10;	// Linkchange pin.
    private static final int R_CSCR_LINKCHANGE = BIT11;
    private static final int R_CSCR_LINKSTATUS = (BIT12 | BIT13 | BIT14 | BIT15);
    private static final int R_CSCR_LINKDOWNOFF = (BIT6 | BIT7 | BIT8 | BIT9);	// 0x3C0
    private static final int R_CSCR_LINKDOWN = (BIT15 | BIT14 | BIT13 |	// 0xF3C0 
						 BIT12 | BIT9 | BIT8 | BIT7 | BIT6);

    //	 EEPROM_Ctrl bits.
    private static final int EE_SHIFT_CLK = BIT2;	// EEPROM shift clock.
    private static final int EE_CS = BIT3;	// EEPROM chip select.
    private static final int EE_DATA_WRITE = BIT1;	// EEPROM chip data in.
    private static final int EE_WRITE_0 = 0x0;
    private static final int EE_WRITE_1 = BIT1;
    private static final int EE_DATA_READ = BIT0;	// EEPROM chip data out.
    private static final int EE_ENB = (0x80 | EE_CS);	// Claim exclusive use.

    // The EEPROM commands include the alway-set leading bit.
    private static final int EE_WRITE_CMD = (5 << 6);
    private static final int EE_READ_CMD = (6 << 6);
    private static final int EE_ERASE_CMD = (7 << 6);
    //--------end------Register


    public RTL8139A(Bus bus, Entry businessCard) throws IOException {

	super(businessCard, bus);
	this.bus = (ExpansionBus)bus;

	// initialize() must finish before the interrupt source is connected, because handleInterrupt()
	// locks on the signal object that initialize() creates.
	try {
	    // Set up class data
	    initialize();

	    String name = "RTL8139A-0";
	    RTL8139AInterruptSource intr = new RTL8139AInterruptSource(name, this);
	    this.bus.connectInterruptSource(intr);
	} catch (IOException e) {
	    CondDebug.println(2000, 3,
                "RTL8139A constructor:  initialization failed: " + e.getMessage());
	    throw e;
	}

    }

    public void addMulticast(long address) {
	// The filter is updated only on the 0-to-1 step. Duplicate adds just raise the count.
	if (multicastCnt++ == 0)
	    updateRxControl();
    }

    private String addrToString(long address) {
	// Prints the low 48 bits most significant byte first. Bytes are not zero-padded, so
	// 0x000102030405 prints as 0:1:2:3:4:5.
	return Long.toHexString((address >> 40 ) & 0xff) + ":" +
	    Long.toHexString((address >> 32) & 0xff) + ":" +
	    Long.toHexString((address >> 24) & 0xff) + ":" +
	    Long.toHexString((address >> 16) & 0xff) + ":" +
	    Long.toHexString((address >> 8) & 0xff) + ":" +
	    Long.toHexString(address & 0xff);
    }

    protected void closeDriver() throws DeviceException {
    }

    private void config() throws IOException {

	CondDebug.println(2000, 3, "RTL8139A start config()");
	try {
	    constraints = null;
	    MemoryDescriptor[] md = bus.getMemoryDescriptors();
	    CondDebug.println(2000, 3, "----- RTL8139A -----");
	    CondDebug.println(2000, 3, md.length + " memory descriptors");
	    int i;
	    for (i=0; i<md.length; i++) {
		PCIDeviceInfo  di = (PCIDeviceInfo)md[i].getDevInfo();
		CondDebug.println(2000, 3, i + ": '" + di.getName() + "' ("+md[i]+")");
	    }
	    for (i=0; i<md.length; i++) {
		PCIDeviceInfo  di = (PCIDeviceInfo)md[i].getDevInfo();
		if ( di.getName().equals("io") ) {
		    // Only the descriptor named io is used, and its allocation range is limited to the
		    // 16-bit port space 0x0000 through 0xFFFF.
		    constraints = bus.allocGenericMC("io");
		    constraints.setAllocAddrs(
					      new Address32(0x00000000, 16),
					      new Address32(0x0000FFFF, 16));
		    CondDebug.println(2000, 3, "RTL8139A: io index is " + i);
		    break;
		}
	    }
	    // If no descriptor is named io, i ends at md.length and constraints stays null for this
	    // call. Allocation errors are logged here and rethrown as an IOException.
	    ioaddr = ((AccessibleMemory)bus.allocAccessibleMemory(i, constraints));
	} catch (InvalidAddressException iae) {
	    CondDebug.println(2000, 2, iae.toString());
	    throw new IOException(iae.toString());
	} catch (AllocationException ae) {
	    CondDebug.println(2000, 2, ae.toString());
	    throw new IOException(ae.toString());
	}
	irq = ((PCIBusManager)bus).getIntLine();

	ourAddress = 0;

	// The MAC address is stored in EEPROM words 7 through 9
	short b;
	for (int i=0; i<3; ++i) {
	    b = readEEPROM(ioaddr, i + 7);
	    // Each EEPROM word holds two address bytes low byte first, so it is byte-swapped before
	    // being shifted in. Example: words 0x0100, 0x0302 and 0x0504 give 0x000102030405.
	    ourAddress = ourAddress << 16 |
		(0xffffL & (short)( ( (b<<8) | (b>>8 & 0xff) ) & 0xffff));
	}
	CondDebug.println(2000, 2, "RTL8139A::The contents of 9346--");
	for (int i=0; i< 64; ++i) {
	    b = readEEPROM(ioaddr, i);
	    CondDebug.print(2000, 2, "0x" + Integer.toHexString(b & 0xffff));
	    if(i % 8 == 7) {
		CondDebug.print(2000, 2, "\n");
	    } else {
		CondDebug.print(2000, 2, ":");
	    }
	}
	CondDebug.println(2000, 2, "--End of 9346");

	// The device id is taken from EEPROM word 2. Only 0x8139 gets a name in the log.
	deviceId = readEEPROM(ioaddr, 0x2) & 0xffff;
	switch(deviceId) {
	case 0x8139:
	    CondDebug.println(2000, 3, "Realtek 8139A Ethernet Controllor 10/100M PCI Fast Ethernet");
	    break;
	}
	CondDebug.println(2000, 3, "RTL8139A deviceId = 0x"+
			  Integer.toHexString(deviceId));
	CondDebug.println(2000, 3, "RTL8139A " + ioaddr.toString() +
			  ", IRQ = 0x" + Integer.toHexString(irq));
	CondDebug.println(2000, 3, "Ether address = " + addrToString(ourAddress));

    }

    public static ServiceInstance createInstance(Entry businessCard,
						 String fullName,
						 Object baseObject,
						 Entry aliasEntry,
						 Object optionData)
	throws ServiceException {

	CondDebug.println(2000, 3, "RTL8139A::createInstance"
			  + ", businessCard=" + businessCard);
	CondDebug.println(2000, 3, "RTL8139A::createInstance"
			  + ", logicalName=" + fullName);
	CondDebug.println(2000, 3, "RTL8139A::createInstance"
			  + ", parent=" + baseObject);
	CondDebug.println(2000, 3, "RTL8139A::createInstance"
			  + ", aliasEntry=" + aliasEntry);
	CondDebug.println(2000, 3, "RTL8139A::createInstance"
			  + ", cookie=" + optionData);

	/*
	 * If the instance has not yet been created, then create it
	 */
	if (RTL8139A == null) {
	    // Only one instance is ever made. Later calls return it and ignore their arguments. If the
	    // constructor throws, the static stays null and the next call tries again.
	    try {

		/*
		 * Create new RTL8139A instance
		 */
		RTL8139A = new RTL8139A((Bus)baseObject, businessCard);

		/*
		 * Log the new RTL8139A instance
		 */
		CondDebug.println(2000, 3, "RTL8139A::createInstance"
				  + ", binding RTL8139A instance into env, tk=" + RTL8139A);

		// If bind throws, the instance is already stored, and the ServiceException below still
		// reports the failure.
		Env.bind("/dev/ether", RTL8139A);
	    } catch  (Exception je) {
		CondDebug.println(2000, 2, "RTL8139A::createInstance"
				  + ", RTL8139A() threw exception=" + je.toString());
		throw new ServiceException(businessCard, je.toString());
	    }
	} else
	    CondDebug.println(2000, 3, "RTL8139A::createInstance"
			      + ", returning reference to existing RTL8139A="
			      + RTL8139A);

	return RTL8139A;
    }

    public void deleteInstance(Object optionData) throws ServiceException {
	CondDebug.println(2000, 3, "RTL8139A::deleteInstance"
			  + ", RTL8139A=" + this);
    }

    public void deleteMulticast(long address) {
	// The filter is updated only when the count steps back down to 0.
	if (--multicastCnt == 0)
	    updateRxControl();
    }

    /**
     * Writing 0 to IMR masks every interrupt source. ISR bits still latch and can be read.
     */
    private void disableInterrupt() {
	ioaddr.setShort(RTL_IMR, (short)0);
    }

    public void disablePromiscuous() {
	promiscuousFlag = 0;
	updateRxControl();
    }

    private void eeprom_delay(AccessibleMemory reg) {
	// A dummy read serves as a short delay
	reg.getLong(RTL_CR9346);
    }

    public void enable(NetworkDriver driver) {
	net = driver;
    }

    /**
     * Unmasks receive-OK and receive-error only, so transmit completion raises no interrupt.
     */
    private void enableInterrupt() {
	ioaddr.setShort(RTL_IMR,(short)(R_IMR_RER|R_IMR_ROK));
    }

    public void enablePromiscuous() {
	promiscuousFlag = RxProm;
	updateRxControl();
    }

    public BootConfiguration getConfig() {
	return null;
    }

    /**
     * Returns null if either sub-range cannot be made, and the exception is only logged.
     */
    private RTL8139ADmaPacket getCurRxPacket(Memory dmaMemoryRxRing, AccessibleMemory dmaAccMemoryRxRing,
					     int bufferOffset, int packetLength){

	RTL8139ADmaPacket pkt = null;
	try {

	    // This code assume the buffer will not be changed or rewrited by application
	    // to the Rx packet
	    // get a sub-range memory of the receive ring (the actual packet memory piece)
	    Memory dmaRxRingPkt = bus.getSubRangeDMA(dmaMemoryRxRing, new Address32(bufferOffset), new Address32(packetLength));
	    AccessibleMemory dmaAccRxRingPkt = bus.getSubRangeAM(dmaAccMemoryRxRing, new Address32(bufferOffset), new Address32(packetLength));

	    // create a DMA packet of packetLength in the space of dmaRxRingPkt
	    pkt = new RTL8139ADmaPacket(bus, dmaRxRingPkt, dmaAccRxRingPkt);
	} catch ( InvalidAddressException iae ) {
	    CondDebug.println(2000, 3, "Caught Exception: " + iae.toString());
	} catch ( AllocationException ae ) {
	    CondDebug.println(2000, 3, "Caught Exception: " + ae.toString());
	}
	return pkt;
    }
	
    public int getHwType() {
	return 1;
    }

    public int getIrq() {
	return irq;
    }

    public long getLocalAddress() {
	return ourAddress;
    }

    public int getMtu() {
	return MTU;
    }

    public Object getServingParent(Entry businessCard) {
	return null;
    }

    /**
     * Type numbers follow the MIB-II ifTable column order, as the counters at 10 through 21 show.
     * Type 3 returns 6, the ethernetCsmacd interface type. Any unlisted type returns -1.
     */
    public int getStatistic(int type) {
	switch (type) {
	case 1:
	    return 1;

	case 3:
	    return 6;

	case 4:
	    return 1500;

	case 5:
	    return 100000000;

	case 7:
	    return 1;

	case 8:
	    return 1;

	case 9:
	    return 0;

	case 10:
	    return ifInOctets;

	case 11:
	    return ifInUcastPkts;

	case 12:
	    return ifInNUcastPkts;

	case 13:
	    return ifInDiscards;

	case 14:
	    return ifInErrors;

	case 15:
	    return ifInUnknownProtos;

	case 16:
	    return ifOutOctets;

	case 17:
	    return ifOutUcastPkts;

	case 18:
	    return ifOutNUcastPkts;

	case 19:
	    return ifOutDiscards;

	case 20:
	    return ifOutErrors;

	case 21:
	    return ifOutQLen;

	default:
	    return -1;
	}
    }

    private int getStatus(){
	return (ioaddr.getByte(RTL_CR));
    }

    public Packet getTransmitPacket(int prepend, int channelData) {
	// The buffer gets channelData+3 bytes, and its length starts at the maximum
	// prepend+channelData, to be trimmed by the caller.
	Packet p = GenericPacket.get(prepend, (channelData+3));
	p.setLength(prepend+channelData);	// set to maxsize for now.
	return p;
    }

    public void handleInterrupt() {

	short	raw_status;
	int	tx_left;
	int	retry_count = 0;
	// The lock is the RTLSignal made in initialize(), so no interrupt may be handled before
	// initialize() has run. Masking IMR first stops the chip from raising a new interrupt while
	// the ring is drained. enableInterrupt() at the end restores the mask.
	synchronized(signal){
	    disableInterrupt();
	    raw_status = ioaddr.getShort(RTL_ISR);

	    // Ack interrupts, but do it *after* we've snapshot'd the status value above
	    if ((raw_status & (R_ISR_ROK | R_ISR_RXOVW | R_ISR_PUN | R_ISR_FOVW)) != 0)
		try{
		    // ISR bits are cleared by writing 1s. ROK is acknowledged before the drain, so a
		    // frame that arrives after the drain has looked at the ring raises it again.
		    ioaddr.setShort(RTL_ISR,(short)(raw_status & R_ISR_ROK));
		    processInputDMA();
		    // This write acknowledges every other bit seen in raw_status. An InterruptedException
		    // from the drain is only logged, and the acknowledgements below still run.
		    ioaddr.setShort(RTL_ISR,(short)(raw_status & ~(R_ISR_ROK)));
		} catch (InterruptedException e) {
		    CondDebug.println(2000, 3,
				      "handleInterrupt caught " + e.toString());
		    if((CondDebug.getFlag(2000) & 8) != 0) {
			e.printStackTrace();
		    }
		}
	    tx_left = 0;
	    if ((raw_status & R_ISR_PUN) != 0 && ((ioaddr.getShort(RTL_CSCR) & R_CSCR_LINKCHANGE) != 0 )) //linkChange
		tx_left = 1;
	    // Writes back the snapshot but ROK, which was acknowledged before the drain. Any event that
	    // arrived after the snapshot stays pending.
	    ioaddr.setShort(RTL_ISR,(short)(raw_status & ~(R_ISR_ROK)));

	    if ((raw_status & (R_ISR_ALL | R_ISR_FOVW | R_ISR_TIMEOUT | R_ISR_SERR)) != 0)
		tx_left = 1;

	    enableInterrupt();
	}
    }

    public int headerHint() {
	return etherHeaderSize;
    }

    private void initialize() throws IOException
    {
	CondDebug.println(2000, 3, "RTL8139A::>>>>>>initialize>>>>>>");
	signal = new RTLSignal();

	config();


	CondDebug.println(2000, 3, "RTL8139A does DMA");

	// The chip is reset before the DMA buffers are allocated, and RBSTART is only loaded later in
	// reset().
	ioaddr.setByte(RTL_CR, (byte)R_CR_RST);

	try{ // create the DMA memory for the receive ring buffer, with room to copy a wrapped packet past its end

	    MemoryConstraints mc0 = bus.allocGenericMC("dma");
	    // 65536+16+2048 = 67600 bytes. The 64K+16 ring the chip writes is followed by the tail
	    // room that the wrap copy in processInputDMA uses.
	    dmaMemoryRxRing = bus.allocDMAMemory(new Address32(RX_BUF_LEN+16+2048, 32),mc0);
	    CondDebug.println(2000, 2, "RTL8139A(initialized):dmaMemoryRxRing = 0x" +
			      Integer.toHexString(dmaMemoryRxRing.getMemBaseAddr().intValue()));

	    MemoryConstraints mc = bus.allocGenericMC("memory");
	    mc.setCacheMode(0);
	    dmaAccMemoryRxRing = bus.allocAccessibleMemory(dmaMemoryRxRing, mc);
	    CondDebug.println(2000, 2, "RTL8139A(initialized):dmaAccMemoryRxRing = 0x" +
            Integer.toHexString(((Memory)dmaAccMemoryRxRing).getMemBaseAddr().intValue()));
    
	} catch (Exception e){
	    CondDebug.println(2000, 3, "Caught Exception while allocating dmaMemory: " + e.toString());
	    if((CondDebug.getFlag(2000) & 8) != 0) {
		e.printStackTrace();
	    }
	    throw new IOException(e.toString());
	}

	for(int i = 0; i < RX_BUF_LEN + 16 + 2048; i = i+4)
	    dmaAccMemoryRxRing.setInt(i,0);

	// Allocate the transmit DMA space
	try{

	    MemoryConstraints mc0 = bus.allocGenericMC("dma");
	    dmaMemoryTxBufs = bus.allocDMAMemory(new Address32(TX_BUF_SIZE*TX_SW_BUFFER_NUM, 32),mc0);
	    CondDebug.println(2000, 2, "RTL8139A(initialized):dmaMemoryTxBufs = 0x" +
			      Integer.toHexString(dmaMemoryTxBufs.getMemBaseAddr().intValue()));

	    MemoryConstraints mc = bus.allocGenericMC("memory");
	    mc.setCacheMode(0);
	    dmaAccMemoryTxBufs = bus.allocAccessibleMemory(dmaMemoryTxBufs, mc);
	    CondDebug.println(2000, 2, "RTL8139A(initialized):dmaAccMemoryTxBufs = 0x" +
			      Integer.toHexString(((Memory)dmaAccMemoryTxBufs).getMemBaseAddr().intValue()));
    
	} catch (Exception e){
	    CondDebug.println(2000, 3, "Caught Exception while allocating dmaMemory: " + e.toString());
	    if((CondDebug.getFlag(2000) & 8) != 0) {
		e.printStackTrace();
	    }
	    throw new IOException(e.toString());
	}

	for(int i = 0; i < TX_BUF_SIZE*TX_SW_BUFFER_NUM; i = i+4)
	    dmaAccMemoryTxBufs.setInt(i,0);

	txDmaPacket = new RTL8139ADmaPacket[TX_SW_BUFFER_NUM];

	// Define the receive buffer object and its address
	try{
	    // The chip's receive area is offset 0 through RX_BUF_LEN+16 (65552 bytes), which matches
	    // the 64K+16 buffer-length code put in RCR.
	    Memory dmaRxPkt = bus.getSubRangeDMA(dmaMemoryRxRing,new Address32(0),new Address32(RX_BUF_LEN+16));
	    AccessibleMemory dmaAccRxPkt = bus.getSubRangeAM(dmaAccMemoryRxRing,new Address32(0), new Address32(RX_BUF_LEN+16));
	    rxDmaPackets = new RTL8139ADmaPacket(bus,dmaRxPkt,dmaAccRxPkt);
	    CondDebug.println(2000, 2, "RTL8139A(initialized) rxDmaPackets =0x" +
		Integer.toHexString(rxDmaPackets.getMemBaseAddr().intValue()));
	} catch (InvalidAddressException iae) {
	    CondDebug.println(2000, 3, "Caught Exception: " + iae.toString());
	} catch (AllocationException ae) {
	    CondDebug.println(2000, 3, "Caught Exception: " + ae.toString());
	}


	// Four 1600-byte slices of the 6400-byte area, at offsets 0, 1600, 3200 and 4800, one per
	// transmit descriptor.
	for(int i = 0;i < TX_SW_BUFFER_NUM ;i ++) {
	    try {
		Memory dmaTxPkt = bus.getSubRangeDMA(dmaMemoryTxBufs,new Address32(TX_BUF_SIZE*i),new Address32(TX_BUF_SIZE));
		AccessibleMemory dmaAccTxPkt = bus.getSubRangeAM(dmaAccMemoryTxBufs,new Address32(TX_BUF_SIZE*i),
		    new Address32(TX_BUF_SIZE));
		txDmaPacket[i] = new RTL8139ADmaPacket(bus,dmaTxPkt,dmaAccTxPkt);
		CondDebug.println(2000, 2, "RTL8139A(initialized) txDmaPacket["+i+"] =0x" +
		Integer.toHexString(txDmaPacket[i].getMemBaseAddr().intValue()));
	    } catch (InvalidAddressException iae) {
		CondDebug.println(2000, 3, "Caught Exception: " + iae.toString());
	    } catch (AllocationException ae) {
		CondDebug.println(2000, 3, "Caught Exception: " + ae.toString());
	    }
	}
	// TX64PAD is the padding source used by output() for short frames.
	for (int i=0; i<64; i++) TX64PAD[i] = (byte)(' ');

	// Must come last, because reset() reads rxDmaPackets and writes chip registers through ioaddr.
	reset();

    }

    public String interfaceDescription() {
	return "10/100Mbps Fast Ethernet interface";
    }

    private int mdioRead(AccessibleMemory ioaddr,short phyId,int location) {
	int j=256;
	// Starts an MII read for phyId and location, then waits for bit 28 to clear. After 256 polls
	// it logs on every further pass but keeps waiting. Only the low 16 bits are returned.
	ioaddr.setInt(RTL_MIIR, (0x7b<<11)|(phyId<<5)|location);
	int retValue;
	do{
	    retValue=ioaddr.getInt(RTL_MIIR);
            if( --j < 0) {
	    	println("mdioRead() timed out with val = "+Integer.toHexString(retValue));
	    }
	}while ( (retValue&BIT28) != 0 );
	return retValue&0xFFFF;
    }

    protected void openDriver() throws DeviceException {
    }

    public void output(Packet packet, int hwType, long linkAddr) {
	// make room for the Ethernet header
	packet.shiftHeader(-etherHeaderSize);

	int length = packet.dataLength();

	// length here already includes the 14-byte header made room for above. An out-of-range length
	// is counted as a discard and raised as an Error, not as an exception.
	if (length > largestRx || length < etherHeaderSize){
	    ifOutDiscards++;
	    throw new Error("RTL8139A:output: - " + "Bad Ethernet Packet size=" + length);
	}

	// The four descriptors are used round-robin, and their registers are 4 bytes apart. Example:
	// cur_tx 5 gives entry 1, with the address in RTL_TSAD1 (0x24) and the status in RTL_TSD1
	// (0x14).
	int entry = cur_tx%TX_SW_BUFFER_NUM;
	// With all four descriptors handed to the chip, the oldest is this entry: wait until the chip
	// has taken its frame (R_TSD_OWN set) before its buffer and status are written again.
	if (tx_full == 1) {
	    while ((ioaddr.getInt(RTL_TSD0+entry*4) & R_TSD_OWN) == 0)
		;
	    dirty_tx++;
	    tx_full = 0;
	}
	//set dst address
	packet.putEthAddr(linkAddr,0);
	//set src address
	packet.putEthAddr(ourAddress,6);
	// The hwType argument is written into the 2-byte type field at offset 12, after the
	// destination and source addresses.
	packet.putShort(hwType,12);


	byte[] bm = ((GenericPacket)packet).getByteArray();

	// Check to make sure the packet isn't too small to use, the MIN size is 64 bytes
	if(length < BELOW64_PAD) {
	    // If this happens, we'll make the size the min (60) and pad
	    // it with spaces so it still works
	    // Keep in mind that the PHY and MAC will add the CRC
	    txDmaPacket[entry].setLength(BELOW64_PAD);    // 60

	    // store the transmit packet in the DMA accessible space
	    txDmaPacket[entry].putBytes(bm,0,0,length);
	    // Frames under 60 bytes are padded with spaces from TX64PAD up to 60. The chip appends the
	    // 4-byte CRC, giving 64 on the wire. Because length is at least etherHeaderSize, the pad
	    // never exceeds 46 bytes.
	    txDmaPacket[entry].putBytes(TX64PAD, 0, length, BELOW64_PAD-length);

	    // specify the transmit buffer start address
	    ioaddr.setInt(RTL_TSAD0+entry*4,txDmaPacket[entry].getMemBaseAddr().intValue());
	    // set the transmit size and early threshold
	    ioaddr.setInt(RTL_TSD0+entry*4,BELOW64_PAD|(0x2f<<16));
	    length = BELOW64_PAD;
	} else {
	    txDmaPacket[entry].setLength(length);

	    txDmaPacket[entry].putBytes(bm,0,0,length);

	    //0x20 TxDesc[i].txaddr
	    ioaddr.setInt(RTL_TSAD0+entry*4,txDmaPacket[entry].getMemBaseAddr().intValue());
	    // Bits 16-21 carry the 0x2f early-transmit threshold, and the low bits carry the byte
	    // count. Lengths never exceed largestRx (1792 < 0x2000), so bit 13, R_TSD_OWN, is always
	    // written as zero.
	    ioaddr.setInt(RTL_TSD0+entry*4,(length|(0x2f<<16)));    //set tx desc
	}
	ioaddr.setByte(RTL_CR,(byte)(R_CR_RE | R_CR_TE));

	// increase the counter by the bytes handed to the chip
	ifOutOctets += length;

	cur_tx++;
	// tx_full is set once four descriptors lie between dirty_tx and cur_tx.
	if(cur_tx - dirty_tx >= TX_SW_BUFFER_NUM)
	    tx_full = 1;
    }

    // Print data into our debug stream
    private static void print(String message) {
	CondDebug.print(2000, 3, message);
    }

    private void printAllRegister() {
	CondDebug.println(2000, 2, "RTL8139A(All Register's value=================");
	CondDebug.println(2000, 2, "  | 0: 1: 2: 3: 4: 5: 6: 7: 8: 9: A: B: C: D: E: F");
	CondDebug.println(2000, 2, "--+--------------------------------------------------------------");
	int base = 0;

	// Dumps the first 212 register bytes, 16 per row. The row label is a row count, not a byte
	// offset, so the last row, 0xd, holds only 4 bytes.
	for(int i = 0;i < 212 ;i ++) {
	    if(i%16==0) {
		CondDebug.print(2000, 2, Integer.toHexString(base & 0xff) + " |");
		base++;
	    }
	    byte b= (byte)ioaddr.getByte(i);

	    // Values 0 through 15 get a leading zero so every byte prints as two digits.
	    boolean flag = ((b < 16) && (b >= 0));

	    if(flag)
		CondDebug.print(2000, 2, "0");

	    CondDebug.print(2000, 2, Integer.toHexString(b & 0xff));

	    if ( i%16 == 15) {
		CondDebug.print(2000, 2, "\n");
	    } else
		CondDebug.print(2000, 2, ":");
	}
	CondDebug.print(2000, 2, "\n");
    }

    public static void printLatest() {
	for(int i = 0; i < latestLen; i++) {
	    int b= latestPacket[i]&0xff;
	    if(b<0x10)
		CondDebug.print(2000, 3, "0"+Integer.toHexString(b));
	    else
		CondDebug.print(2000, 3, Integer.toHexString(b));

	    if ( (i&0xF)==0xF ) {
		CondDebug.print(2000, 3, "\n");
	    } else {
		CondDebug.print(2000, 3, ":");
	    }	    
	}

	CondDebug.print(2000, 3, "\n");
    }

    private static void println(String message) {
	CondDebug.println(2000, 3, message);
    }

    private void printPacket(byte [] packet, int len) {
	if(!debug)
	    return;
	for(int i = 0; i < len; i++) {
	    int b= packet[i]&0xff;
	    if(b<0x10)
		CondDebug.print(2000, 3, "0"+Integer.toHexString(b));
	    else
		CondDebug.print(2000, 3, Integer.toHexString(b));

	    if ( (i&0xF)==0xF ) {
		CondDebug.print(2000, 3, "\n");
	    } else {
		CondDebug.print(2000, 3, ":");
	    }	    
	}

	CondDebug.print(2000, 3, "\n");
    }

    private void printPacket(Packet packet, int len){
	if(!debug)
	    return;
	CondDebug.println(2000, 3, "RTL8139A::>>>>>>printPacket>>>>>>(len=0x" +
			  Integer.toHexString(len));
	for(int i = 0;i < len ;i ++) {
	    int b= packet.getByte(i)&0xff;
	    if(b<0x10)
		CondDebug.print(2000, 3, "0"+Integer.toHexString(b));
	    else
		CondDebug.print(2000, 3, Integer.toHexString(b));

	    if ( (i&0xF)==0xF ) {
		CondDebug.print(2000, 3, "\n");
	    } else {
		CondDebug.print(2000, 3, ":");
	    }	    
	}

	CondDebug.print(2000, 3, "\n");
    }

    private int processInputDMA() throws InterruptedException
    {
	RTL8139ADmaPacket curPkt = null;

	// Should never happen, but just in case
	if (net == null) {
	    println("Net is not ready!\n");
	    return 0;
	}

	
	do { // while packets in ring buffer
	    // BUFE set means the chip has nothing left unread in the ring, and it is the only normal
	    // exit from this loop.
	    if ((ioaddr.getByte(RTL_CR) & R_CR_BUFE) != 0)
		break;

	    int ringOffset = cur_rx;	// The current BUFFER plus offset where the work is

	    // Read the status and length from the buffer
	    int rxStatus = dmaAccMemoryRxRing.getInt(ringOffset);
	    int rxStat = rxStatus & 0xffff;  // 16 bit status
	    // The upper 16 bits hold the frame length including the 4 CRC bytes. A word with bit 31
	    // set shifts in as a negative size, and the < CRC_BYTES test below rejects it.
	    int pktSize = (rxStatus&~0xffff) >> 16;  // 16 bit pkt size

	    // First check if it was greater than MTU or has errors.
	    if ((rxStat & R_RSR_LONG) != 0) {
		CondDebug.println(2000, 2,
				  "RTL8139A:processInputDMA:Oversized Ethernet frame, status=0x"
				  + Integer.toHexString(rxStat));
		rx_length_errors++;
	    } else if ((rxStat & (R_RSR_FAE | R_RSR_CRC | R_RSR_LONG |
				  R_RSR_RUNT | R_RSR_ISE)) != 0) {
		CondDebug.println(2000, 2,
				  "RTL8139A:processInputDMA:Ethernet frame had errors, status=0x" +
				  Integer.toHexString(rxStat));

		rx_errors++;
		if ((rxStat & (R_RSR_FAE | R_RSR_ISE)) != 0) {
		    rx_frame_errors++;
		}

		if ((rxStat & (R_RSR_LONG | R_RSR_RUNT)) != 0) {
		    CondDebug.println(2000, 2,
				      "RTL8139A:processInputDMA:Ethernet frame had RUNT or LONG errors, status=0x" +
				      Integer.toHexString(rxStat));
		    rx_length_errors++;
		}

		if ((rxStat & R_RSR_CRC) != 0) {
		    rx_crc_errors++;
		}

		// restart the receiver from the start of the ring
		cur_rx = 0;
		// Writing TE alone clears RE, so only the receiver stops while transmit keeps running. RE
		// is then set again, and RCR is reloaded as updateRxControl() sets it, accept bits
		// included. cur_rx was zeroed above so that reading resumes at the ring start.
		ioaddr.setByte(RTL_CR,(byte)R_CR_TE);	// Don't stop
		ioaddr.setByte(RTL_CR,(byte)(R_CR_RE | R_CR_TE));
		updateRxControl();
	    }
	    if ((rxStat & R_RSR_ROK) != 0) {

		// pktSize must be at least CRC_BYTES so that pktSize - CRC_BYTES below is never negative.
		// A bad size stops draining for this interrupt after the receiver restart.
		if (pktSize < CRC_BYTES || pktSize > largestRx) {
		    CondDebug.println(2000, 2,
				      "RTL8139A:processInputDMA:Bad Ethernet frame size=" + pktSize);
		    rx_length_errors++;

		    // restart the receiver from the start of the ring
		    cur_rx = 0;
		    // Same receiver restart as in the error branch above, reading again from offset 0.
		    ioaddr.setByte(RTL_CR,(byte)R_CR_TE);	// Don't stop
		    ioaddr.setByte(RTL_CR,(byte)(R_CR_RE | R_CR_TE));
		    updateRxControl();
		    break;
		}

		// A packet wrapping past the ring end is copied behind it so it stays contiguous
		if ( (cur_rx + pktSize) >= RX_BUF_LEN ){

		    byte [] newframe = new byte[largestRx + PACKET_HEADER];
		    dmaAccMemoryRxRing.getBytes(0,newframe,0,(cur_rx + pktSize + PACKET_HEADER - RX_BUF_LEN));
		    dmaAccMemoryRxRing.setBytes(RX_BUF_LEN,newframe,0,(cur_rx + pktSize + PACKET_HEADER - RX_BUF_LEN));
		    disp++;
		}

		// The packet starts after the 4-byte header and leaves out the trailing CRC. Example:
		// pktSize 64 gives a 60-byte packet at cur_rx+4. getCurRxPacket returns null when the
		// sub-range cannot be made.
		curPkt = getCurRxPacket(dmaMemoryRxRing,dmaAccMemoryRxRing,cur_rx+PACKET_HEADER, pktSize - CRC_BYTES);
		curPkt.init(0, 0, pktSize - CRC_BYTES);

		try {
		    net.input(curPkt);
		} finally {
		    // recycle runs even when net.input throws, so the ring packet is always handed back
		    // before cur_rx moves on.
		    curPkt.recycle();
		}

		// Pad to four byte boundary: DWORD_PAD = 3
		cur_rx = (cur_rx + (pktSize + PACKET_HEADER + DWORD_PAD)) & (~DWORD_PAD);
		// The mask keeps cur_rx inside the 65536-byte ring, so a wrapped frame resumes at its
		// wrapped offset. Example: cur_rx 65000 and pktSize 1000 give (65000+1000+4+3)&~3 = 66004,
		// and 66004&0xFFFF = 468. That is the same 468 bytes copied above.
		cur_rx = cur_rx & 0xFFFF;
		// update the hardware read pointer
		ioaddr.setShort(RTL_CAPR, (short)(cur_rx - 16));
		receiveCount++;
		    
	    } // rxStat & R_RSR_ROK	   
	} while (true);
	
	return 1;	// Successful Input
   
    }

    /**
     * The EEPROM access is a serial protocol, bit-banged through the 9346 command register.
     * Setting R_CR9346_EEM1 gives the driver the EEPROM pins, and EE_CS selects the chip.
     */
    private short readEEPROM(AccessibleMemory ioaddr,int location) {
	short retVal = 0;
	int dataval;
	int cmd = EE_READ_CMD | location;

	ioaddr.setShort(RTL_CR9346, (short)R_CR9346_EEM1);
      
	ioaddr.setShort(RTL_CR9346, (short)(R_CR9346_EEM1 | EE_CS));
	// The command is shifted out most significant bit first over 11 clocks. The data bit is set
	// first and the clock raised after it, so the EEPROM samples a settled bit. Example: location
	// 7 gives 0x180|7 = 0x187, sent as 00110000111.
	for (int i = 10; i >= 0; i--) {
		
	    // Shift the read command bits out.
	    dataval =((cmd&(1<<i)) != 0) ? EE_DATA_WRITE : 0;
	    ioaddr.setShort(RTL_CR9346,(short) ((R_CR9346_EEM1|EE_CS | dataval)));
	    eeprom_delay(ioaddr);
	    ioaddr.setShort(RTL_CR9346,(short)(R_CR9346_EEM1 | EE_CS | dataval | EE_SHIFT_CLK));
	    eeprom_delay(ioaddr);
	}
	ioaddr.setShort(RTL_CR9346,(short) (R_CR9346_EEM1 | EE_CS));
	eeprom_delay(ioaddr);
		
	// 16 data bits are read most significant bit first. Each bit is sampled while the clock is
	// high, then the clock is dropped.
	for (int i = 16; i > 0; i--) {
	    ioaddr.setShort(RTL_CR9346,(short) (R_CR9346_EEM1 | EE_CS | EE_SHIFT_CLK));
	    eeprom_delay(ioaddr);
	    retVal = (short)((retVal << 1) | ((ioaddr.getShort(RTL_CR9346) & EE_DATA_READ) != 0 ? 1 : 0));
	    ioaddr.setShort(RTL_CR9346,(short) (R_CR9346_EEM1 | EE_CS));
	}

	// Terminate the EEPROM access.
	ioaddr.setShort(RTL_CR9346,(short)(~EE_CS));
	return retVal;
    }

    public void report(PrintStream pstream){
           
	println("RTL8139A::>>>>>>report>>>>>>");
	// update_status() adds chip counters only when stats is true. Otherwise the report shows the
	// counters as they stand.
	update_status();
	pstream.print("RTL8139A" +" ethernet. Address = " + addrToString(ourAddress));
	pstream.println("");
	pstream.println("Received " + receiveCount + " packets with " +
			receiveErrors + " errors.");
	pstream.println("Receive was busy " + rx_busy + " times.");
	if (rx_over_errors>0)
	    pstream.println("    " + rx_over_errors + " receive over errors.");
	if (rx_length_errors>0)
	    pstream.println("    " + rx_length_errors + " receive length errors.");
	if (rx_frame_errors>0)
	    pstream.println("    " + rx_frame_errors + " receive frame errors.");
	if (rx_crc_errors>0)
	    pstream.println("    " + rx_crc_errors + " receive crc errors.");

	pstream.println("Transmitted " + tx_packets + " packets.");
	if (tx_aborted_errors>0)
	    pstream.println("    " + tx_aborted_errors + " transmit aborted errors.");
	if (tx_carrier_errors>0)
	    pstream.println("    " + tx_carrier_errors + " transmit carrier errors.");
	if (tx_heartbeat_errors>0)
	    pstream.println("    " + tx_heartbeat_errors + " transmit heartbeat errors.");
	if (collisions>0)
	    pstream.println("    " + collisions + " collisions.");
	if (tx_window_errors>0)
	    pstream.println("    " + tx_window_errors + " transmit window errors.");
	if (tx_fifo_errors>0)
	    pstream.println("    " + tx_fifo_errors + " transmit fifo errors.");

    }

    private void reset() {

	CondDebug.println(2000, 3, "reset now.");
		
	ioaddr.setByte(RTL_CR,(byte)R_CR_RST); // Software reset
	int i;
	// Polls up to 1000 times for the reset bit to clear. If it never clears, setup continues
	// anyway.
	for(i=1000;i>0;i--){
	    if (((ioaddr.getByte(RTL_CR)) & R_CR_RST) == 0)
		break;
	}
	printAllRegister();

	// Receive and transmit are enabled before TCR and RCR are written, because the RTL8139 only
	// latches these configuration writes while Tx and Rx are on.
	ioaddr.setByte(RTL_CR,(byte)(R_CR_RE | R_CR_TE)); // Enable receive and transmit

	//Setup the Tx transmit configuration register.	   
	ioaddr.setInt(RTL_TCR,R_TCR_IFG|(TX_DMA_BURST << 8));

	// Setup the Receive Configuration Reg.
	updateRxControl();

	// Multicast filter
	ioaddr.setInt(RTL_MPC, 0);
	// With every multicast hash bit set, all multicast frames pass the filter.
	ioaddr.setInt(RTL_MAR0, 0xFFFFFFFF);
	ioaddr.setInt(RTL_MAR4, 0xFFFFFFFF);

	// rxDmaPackets must already exist, so reset() has to run after the ring is set up in
	// initialize().
	ioaddr.setInt(RTL_RBSTART,rxDmaPackets.getMemBaseAddr().intValue());
	printAllRegister();

	// Only receive-OK and receive-error are unmasked, as enableInterrupt() shows.
	enableInterrupt();      /* Enable all known interrupts by setting the interrupt mask. */

	ioaddr.setShort(RTL_ISR,(short)0);    // Clear all of the ISRs
	ioaddr.setByte(RTL_CR,(byte)(R_CR_RE | R_CR_TE)); // Enable receive and transmit
	
    }

    public static void resume(Entry businessCard) throws ServiceException {
    }

    public void returnTx(Packet packet) {
    }

    // This is for debugging purposes only
    public static void setDebug(boolean onOff) {
	debug = onOff;
    }

    public static void start(Entry businessCard) throws ServiceException {
	CondDebug.println(2000, 3, "RTL8139Astart, businessCard=" + businessCard);
    }

    public static void stop() {
    }

    public static void suspend() throws ServiceException {
    }

    private void update_status() {
	if (!stats)
	    return;

	tx_carrier_errors += ioaddr.getByte(0);
	tx_heartbeat_errors += ioaddr.getByte(1);
	ioaddr.getByte(2);
	collisions += ioaddr.getByte(3);
	tx_window_errors += ioaddr.getByte(4);
	rx_fifo_errors += ioaddr.getByte(5);
	tx_packets += ioaddr.getByte(6);

	ioaddr.getByte(7);
	ioaddr.getByte(8);
	ioaddr.getByte(9);
	ioaddr.getShort(10);
	ioaddr.getShort(12);

    }
	
    /**
     * Writes RCR: the FIFO threshold, DMA burst and 64K-buffer fields, broadcast and own-address
     * frames, plus AAP while promiscuous and AM while a multicast address is added.
     */
    private void updateRxControl() {
	int rcr = (RX_FIFO_THRESH << 13) | (RX_DMA_BURST << 8) | (RX_BUF_LEN_IDX<<11) | (R_RCR_AB | R_RCR_APM);
	if (promiscuousFlag != 0)
	    rcr |= R_RCR_AAP;
	if (multicastCnt > 0)
	    rcr |= R_RCR_AM;
	ioaddr.setInt(RTL_RCR, rcr);
    }

}
