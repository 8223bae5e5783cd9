/*
 * Shows a score or lives banner near the top of the camera view for 2.5 seconds whenever a tracked
 * value changes, and can also draw a frame counter. All state is static. initStatusTexts must run
 * before any drawing, because it allocates the digit buffer and loads the digit images, and
 * dispose releases them. drawStatus and drawLives record new values and start the timer; update,
 * called each frame, counts the timer down and draws. The drawLives flag selects the lives layout
 * or the player-dash-enemy layout.
 */
package fi.braretec.daredogs.graphics;

import fi.braretec.daredogs.Library.BraretecAnimation;
import fi.braretec.daredogs.Library.BraretecAssetLibrary;

public class GameModeStatus {

	private static BraretecAnimation[] numbers;
	
	private static BraretecAnimation dash, playerText, enemyText, livesText;
	
	/**
	 * Caches the advance width for each digit; 0 means the width has not been computed yet.
	 */
	private static float[] offsets;
	
	/**
	 * Holds digits least significant first; ten slots fit every positive int, since 2147483647 has
	 * ten digits.
	 */
	private static int[] buffer;
	
	private static boolean draw;
	private static float drawTime;
	private static int lastPlayerScore, lastEnemyScore;
	
	public static boolean drawLives;
	
	private static final float scale=1.5f;
	
	public static void initStatusTexts(){
		buffer= new int[10];
		numbers= new BraretecAnimation[10];
		offsets= new float[10];
		
		for(int i=0; i < 10; i++){
			numbers[i]= BraretecAssetLibrary.getAnimation("number" + i, false);
			}
		
		dash= BraretecAssetLibrary.getAnimation("dash", false);
		playerText= BraretecAssetLibrary.getAnimation("playerText", false);
		livesText= BraretecAssetLibrary.getAnimation("livesText", false);
		enemyText= BraretecAssetLibrary.getAnimation("enemyText", false);
		
		lastEnemyScore = 0;
		lastPlayerScore= 0;
		}
	
	public static void dispose(){
		if(numbers != null){
		for(int i=0; i < 10; i++){
			numbers[i].releaseAsset();
			}
		}
		
		if(dash != null){
			dash.releaseAsset();
			}
		
		if(playerText != null){
			playerText.releaseAsset();
			}
		
		if(enemyText != null){
			enemyText.releaseAsset();
			}
		
		if(livesText != null){
			livesText.releaseAsset();
			}
		}
	
	public static void update(float deltatime){
		if(draw){
			drawTime -=deltatime;
			// The banner is still drawn on the frame in which the timer drops below zero.
			if(drawTime <0){
				draw=false;
				}
			float cameraX=DrawBuffer.getCameraX();
			float cameraY= DrawBuffer.getCameraY()+200;
			if(drawLives){
				playerText.drawOrderDraw(0, cameraX-120, cameraY, 1.3f, 1.3f, 0);
				livesText.drawOrderDraw(0, cameraX+120, cameraY, 1.3f, 1.3f, 0);
				drawNumber(cameraX, cameraY -100, lastPlayerScore);
				}
			else{
				playerText.drawOrderDraw(0, cameraX-250, cameraY, 1.3f, 1.3f, 0);
				drawNumber(cameraX-250, cameraY -100, lastPlayerScore);
				dash.drawOrderDraw(0, cameraX, cameraY -100, 1.5f, 1.5f, 0);
				enemyText.drawOrderDraw(0, cameraX+250, cameraY, 1.3f, 1.3f, 0);
				drawNumber(cameraX+250, cameraY -100, lastEnemyScore);
				}
			}
		}
	
	public static void drawStatus(int playerScore, int enemyScore){
		
		if(playerScore !=lastPlayerScore){
			 lastPlayerScore=playerScore;
			 draw=true;
			 drawTime=2.5f;
			}
		
		if(enemyScore != lastEnemyScore){			
			lastEnemyScore= enemyScore;
			draw=true;			
			drawTime= 2.5f;
			}
		}
	
	private static void drawNumber(float x, float y, int value){
		int index=0;
		float offset=0;
		// Each digit moves the start 13.5 further left to roughly center the number. Drawing then
		// runs from the most significant digit, advancing by each digit's width. For example 42
		// gives buffer [2, 4] and offset -27: 4 is drawn at x - 27, then 2 is drawn after 4's
		// width. Zero or negative values skip this loop and draw a single 0.
		while(value >0){
			buffer[index]= value % 10;			
			offset-=13.5f;
			value /=10;
			index++;
			}
		if(index > 0){
			while(index > 0){
				float individualOffset=getIndividualOffset(buffer[index-1]);
				numbers[buffer[index-1]].drawOrderDraw(0, x + offset + individualOffset, y, scale, scale, 0);
				// The pre-decrement reads the same digit that was just drawn and also moves the
				// loop to the next digit.
				offset += getNumberOffset(buffer[--index]);
				}
			}
		else{
			numbers[0].drawOrderDraw(0, x+offset, y, scale, scale, 0);
			}
		}
	
	private static float getIndividualOffset(int number){
		// The digit 1 is shifted 6 to the left.
		if(number == 1){ return -6.0f;}
		else{return 0.0f;}
		}
	
	private static float getNumberOffset(int number){
		// A digit whose computed width is 0 is recomputed on every call.
		if(offsets[number]==0){
			offsets[number]= getOffset(number);
			}
		return offsets[number];
		}
	
	private static float getOffset(int number){
		// The digit 1 advances by width times scale squared (2.25), the digits 4 and 7 by width ×
		// 1.5 × 0.85 (1.275), and all other digits by width × 1.5.
		if(number ==1){return numbers[number].getFrameWidth(0) *scale*scale;}
		else if(number==4 || number==7){ return numbers[number].getFrameWidth(0) * scale *0.85f;}
		else{return numbers[number].getFrameWidth(0) *scale;}
		}
	
	public static void reset(){
		lastPlayerScore=0;
		lastEnemyScore=0;
		draw=false;
		drawLives=false;
		}

	public static void drawLives(int playerScore) {
		if(playerScore !=lastPlayerScore){
			 lastPlayerScore=playerScore;
			 draw=true;
			 drawTime=2.5f;
			}
		}
	
	/**
	 * Sets the value without starting the banner, so a later drawLives call with the same value
	 * shows nothing.
	 */
	public static void setLastPlayerScore(int score){
		lastPlayerScore=score;
		}
	
	public static void drawFPS(int framesPerSecond){
		// Drawn at once, 380 right of and 240 above the camera position, with no timer.
		drawNumber(DrawBuffer.getCameraX() + 380, DrawBuffer.getCameraY() + 240,  framesPerSecond );
		
		}
	}
