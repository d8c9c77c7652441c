/*
 * Pseudo-random generator. wrsSrand seeds a shift register and builds ScrambleBit, a random
 * permutation of bit positions 0 to 31 drawn from java.util.Random. Each wrsRand shifts the
 * register right by one bit and sets bit 30 when the three bits chosen by ChoiceBit have even
 * parity. It returns the register with its bits permuted by BitScramble and masked to 31 bits.
 */
package jp.obvavik;

import java.util.Random;

public final class WrsRand {
	public static long RandRegister = 0;
	public static long[] ChoiceBit = new long[3];
	public static long[] ScrambleBit = new long[32];
	public static Random rand = new Random();
	public static int free_counter = 0;
	
	public static void wrsSrand(int Num){
	    int	i, j;

		RandRegister = Num;
		// 制約を回避する
		if (RandRegister == 0x55555555  || RandRegister == 0xAAAAAAAA) RandRegister++;

		// 選択用ＸＯＲマスクを生成
		ChoiceBit[0] = 1L<<0;
		ChoiceBit[1] = 1L<<11;
		ChoiceBit[2] = 1L<<26;

		// スクランブルテーブルを初期化
		for (i=0; i<32; i++) ScrambleBit[i] = 32;
		// 未定義状態でするテーブルを作る
		for (i=j=0; j < 32; j++) {
		  // 32 marks an unused entry, so the draw repeats until it hits a free position, and each
		  // j goes to exactly one entry.
		  do {
		    i = rand.nextInt() & 31;
		  }while (ScrambleBit[i] != 32);
		  ScrambleBit[i] = j;
		}

	}

	//「ビットスクランブル」実用ルーチン
	public static long BitScramble(long RandRegister) {
		
		int RetRand=0;
		int i;
		
		for (i=0; i<32; i++) {
		  RetRand |= ((RandRegister & (1<<i))!=0) ? (1<<ScrambleBit[i]):0;
		}
		
		return RetRand;
	}

	public static long wrsRand(){

		long []Bit = new long[3];
		int	i;
		long Cy;
		
		for (i=0; i<3; i++) Bit[i] = ((RandRegister & ChoiceBit[i])!=0) ? 1:0;

		Cy = ((Bit[0] ^ Bit[1] ^ Bit[2]) != 0)? 0 : 1<<30;

		RandRegister = (RandRegister >> 1) | Cy;

		return BitScramble(RandRegister)&0x7fffffff;
	}
}
