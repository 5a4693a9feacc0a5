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
    private int num=1;     //过滤频率(几次加密一次)
    private int comNum=100000000;  //相差数(没有特殊意义一样) 
    private String extPars;

	public String handleBuffer(String[] data, String todo,  int columnX, String service) {
		String result=todo;
		Random random=new Random();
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
		if(data.startsWith("http")&&data.indexOf("?")>-1){
			isOk=true;
		}
		return isOk;
	}

	public void init(String extPars) {
		try {
			String str[]=StringUtils.split(extPars,":");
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
		String str="";  //实际上传的参数
		String str16="";  //转换成16进制后的
		for(int i=0;i<4;i++){
			a=random.nextInt(26);
			//小写字母
			switch (a) {
			case 0:
				str+="a";
				str16+="61";
				break;
			case 1:
				str+="b";
				str16+="62";
				break;
			case 2:
				str+="c";
				str16+="63";
				break;
			case 3:
				str+="d";
				str16+="64";
				break;
			case 4:
				str+="e";
				str16+="65";
				break;
			case 5:
				str+="f";
				str16+="66";
				break;
			case 6:
				str+="g";
				str16+="67";
				break;
			case 7:
				str+="h";
				str16+="68";
				break;
			case 8:
				str+="i";
				str16+="69";
				break;
			case 9:
				str+="j";
				str16+="6A";
				break;
			case 10:
				str+="k";
				str16+="6B";
				break;
			case 11:
				str+="l";
				str16+="6C";
				break;
			case 12:
				str+="m";
				str16+="6D";
				break;
			case 13:
				str+="n";
				str16+="6E";
				break;
			case 14:
				str+="o";
				str16+="6F";
				break;
			case 15:
				str+="p";
				str16+="70";
				break;
			case 16:
				str+="q";
				str16+="71";
				break;
			case 17:
				str+="r";
				str16+="72";
				break;
			case 18:
				str+="s";
				str16+="73";
				break;
			case 19:
				str+="t";
				str16+="74";
				break;
			case 20:
				str+="u";
				str16+="75";
				break;
			case 21:
				str+="v";
				str16+="76";
				break;
			case 22:
				str+="w";
				str16+="77";
				break;
			case 23:
				str+="x";
				str16+="78";
				break;
			case 24:
				str+="y";
				str16+="79";
				break;
			case 25:
				str+="z";
				str16+="7A";
				break;
			default:
				str+="a";
				str16+="61";
				break;
			}
		}
		int chushu=Integer.parseInt(str16,16);
		int value=chushu-comNum;

		result=data+"&"+str+"="+value;
		return result;
	}
	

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
		
		
		
		
		int a=21232131;
		Random random=new Random();
		int r = random.nextInt(a); 
		int c=random.nextInt(a/2)+a*99;
		
		int a1=c/r;   //倍数
		int a2=c%r;   //剩余数
		int a3=a1*r+a2;//加起来
		int jian=c-a2;
	}
	
    /** 
     * 16进制表示的字符串解码为utf-8字符串 
     * @param s 16进制表示的字符串 
     * @return String 解码后的字符串 
     */  
    public static String toStringHex(String s)  
    {  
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
