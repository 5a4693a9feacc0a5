/*
 * Appends a pseudo-random query parameter to URLs passing through the filter. init reads
 * "prefix:num:comNum" into extPars, num and comNum. handleBuffer then, for about one call in num,
 * checks that the value is an http URL with a query string and passes it to encrypt, which adds
 * "&name=value" built from four random letters and comNum. Other values come back unchanged, and
 * toStringHex is a standalone helper that turns hex pairs back into text.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 对网址进行加密简易,
 */
public class EncryptFlagAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(EncryptFlagAdapter.class);
    private static final long serialVersionUID = 1L;
    /**
     * Must be positive, because it is the bound passed to Random.nextInt, which throws otherwise.
     */
    private int num=1;     //过滤频率(几次加密一次)
    private int comNum=100000000;  //相差数(没有特殊意义一样) 
    private String extPars;

	public String handleBuffer(String[] data, String todo,  int columnX, String service) {
		String result=todo;
		Random random=new Random();
		// flag is uniform in 0..num-1, so with num=1 it is always 0 and every qualifying URL is
		// changed; with num=10 about one in ten is.
		int flag=random.nextInt(num);
		if(flag==0&&isOk(todo)){
			result=encrypt(todo, extPars);
			
		}
		
		return result;
	}
	
	/**
	 * 检查网址是否可以加密
	 * @param data
	 * @return
	 */
	private boolean isOk(String data){
		boolean isOk=false;
		// Only values starting with "http" and already holding a '?' qualify, so the appended "&"
		// follows an existing '?'.
		if(data.startsWith("http")&&data.indexOf("?")>-1){
			isOk=true;
		}
		return isOk;
	}

	public void init(String extPars) {
		try {
			String str[]=StringUtils.split(extPars,":");
			// Any count other than three keeps num and comNum unchanged and stores the whole
			// string as extPars. If the second part parses but the third does not, num has already
			// changed when the catch runs.
			if(str.length==3){
				this.extPars=str[0];
				num=Integer.valueOf(str[1]);
				comNum=Integer.valueOf(str[2]);
			}else{
				this.extPars = extPars;
			}
			System.err.println(this.extPars+" "+num+" "+comNum);
		} catch (NumberFormatException e) {
			this.extPars = extPars;
			log.error("EncryptFlagAdapter init error,extPars="+extPars, e);
		} 
	}


	/**
	 * 在网址后追加一个随机参数
	 * @param data 待加密的网址
	 * @param extPars 
	 * @return 
	 */
	public String encrypt(String data,String extPars) {
		String result="";
		Random random=new Random();
		int a=0;
		String paramName="";  //实际上传的参数
		String paramNameHex="";  //转换成16进制后的
		// Four letters are drawn independently from a-z, and each switch arm appends the letter
		// and its two-digit ASCII hex code, so paramNameHex ends with eight hex digits.
		for(int i=0;i<4;i++){
			a=random.nextInt(26);
			//小写字母
			switch (a) {
			case 0:
				paramName+="a";
				paramNameHex+="61";
				break;
			case 1:
				paramName+="b";
				paramNameHex+="62";
				break;
			case 2:
				paramName+="c";
				paramNameHex+="63";
				break;
			case 3:
				paramName+="d";
				paramNameHex+="64";
				break;
			case 4:
				paramName+="e";
				paramNameHex+="65";
				break;
			case 5:
				paramName+="f";
				paramNameHex+="66";
				break;
			case 6:
				paramName+="g";
				paramNameHex+="67";
				break;
			case 7:
				paramName+="h";
				paramNameHex+="68";
				break;
			case 8:
				paramName+="i";
				paramNameHex+="69";
				break;
			case 9:
				paramName+="j";
				paramNameHex+="6A";
				break;
			case 10:
				paramName+="k";
				paramNameHex+="6B";
				break;
			case 11:
				paramName+="l";
				paramNameHex+="6C";
				break;
			case 12:
				paramName+="m";
				paramNameHex+="6D";
				break;
			case 13:
				paramName+="n";
				paramNameHex+="6E";
				break;
			case 14:
				paramName+="o";
				paramNameHex+="6F";
				break;
			case 15:
				paramName+="p";
				paramNameHex+="70";
				break;
			case 16:
				paramName+="q";
				paramNameHex+="71";
				break;
			case 17:
				paramName+="r";
				paramNameHex+="72";
				break;
			case 18:
				paramName+="s";
				paramNameHex+="73";
				break;
			case 19:
				paramName+="t";
				paramNameHex+="74";
				break;
			case 20:
				paramName+="u";
				paramNameHex+="75";
				break;
			case 21:
				paramName+="v";
				paramNameHex+="76";
				break;
			case 22:
				paramName+="w";
				paramNameHex+="77";
				break;
			case 23:
				paramName+="x";
				paramNameHex+="78";
				break;
			case 24:
				paramName+="y";
				paramNameHex+="79";
				break;
			case 25:
				paramName+="z";
				paramNameHex+="7A";
				break;
			default:
				paramName+="a";
				paramNameHex+="61";
				break;
			}
		}
		// Eight hex digits from lowercase letters are at most 7A7A7A7A (2054847098), which fits in
		// an int. For example, "abcd" gives 61626364 = 1633837924; with comNum 100000000 the value
		// is 1533837924 and the URL gets "&abcd=1533837924".
		int paramNameCode=Integer.parseInt(paramNameHex,16);
		int value=paramNameCode-comNum;

		result=data+"&"+paramName+"="+value;
		return result;
	}
	

	/**
	 * Runs the adapter through reflection with a three-part parameter whose num is 1, so the
	 * sample URL is always extended.
	 */
	public static void main(String[] args) {
		String extPars="huawei:1:123456";
		String[] data = { "0", "1" };
		try {
			DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
					"com.jalrorio.bighead.glassfish.filterse.adapter.EncryptFlagAdapter").newInstance();
			adapter.init(extPars);
			long start = System.currentTimeMillis();
			String re = adapter.handleBuffer(data,"http://www.baidu.com/tieba?a=1", 0,
					"MLTE_S1U_HTTP");
			System.out.println(re);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		int bound=21232131;
		Random random=new Random();
		int divisor = random.nextInt(bound); 
		int dividend=random.nextInt(bound/2)+bound*99;
		
		int quotient=dividend/divisor;   //倍数
		int remainder=dividend%divisor;   //剩余数
		int sum=quotient*divisor+remainder;//加起来
		int difference=dividend-remainder;
	}
	
    /** 
     * 16进制表示的字符串解码为utf-8字符串 
     * @param s 16进制表示的字符串 
     * @return String 解码后的字符串 
     */  
    public static String toStringHex(String s)  
    {  
        // Each pair of hex digits becomes one byte, so "6162" gives 0x61 0x62 and the text "ab".
        // An odd trailing digit is dropped, an unparsable pair is printed and left as byte 0, and
        // if decoding throws the input string is returned unchanged.
        byte[] baKeyword = new byte[s.length()/2];  
        for(int i = 0; i < baKeyword.length; i++){  
            try{  
                baKeyword[i] = (byte)(0xff & Integer.parseInt(s.substring(i*2, i*2+2),16));  
            }catch(Exception e){  
                e.printStackTrace();  
            }  
        }  
        try {  
            s = new String(baKeyword, "utf-8");//使用指定的字符集构造字符串  
        } catch (Exception e1) {  
            e1.printStackTrace();  
        }  
        return s;  
    }  
}
